/*
 * Request event asking for the contact list to be initialised, tagged by initFlag with one of the
 * two constants below. It adds no URL parameters of its own, since all three parameter methods
 * return null.
 */
package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

// 初始化通讯录
public class RequestContactsInitEvent extends RequestServerHeadEvent {

    public static int AND_FRIEND_USER_INFO = 1; //1收藏用户界面同意添加好友后用户
    public static int INIT_CONTACTS = 2; //2第一次初始化好友 初始化通讯录


    /**
     * Public as well as behind accessors. The constructor accepts any int, so receivers compare it
     * with the two constants.
     */
    public int initFlag;

    public int getInitFlag() {
        return initFlag;
    }

    public void setInitFlag(int initFlag) {
        this.initFlag = initFlag;
    }

    public RequestContactsInitEvent(int initFlag) {
        this.initFlag = initFlag;
    }


    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toEnCodeingFromChinaParams(String  cString) {
        return null;
    }
}
