/*
 * Fixed numeric codes, 1 to 5, for the app's five main menu sections, read through getCode.
 */
package com.tordeza.timeschool.enums;

public enum TordezaAppModels {

    activityMenu(1),   //活动
    communityMenu(2),   //社区
    myMenu(3),        //我的
    playmateMenu(4),  //玩伴
    matchMenu(5);    //约会

    int code;

    TordezaAppModels(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
