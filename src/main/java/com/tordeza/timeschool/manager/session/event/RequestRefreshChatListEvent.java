/*
 * Asks SessionManager to post a fresh session list for the given uid.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 请求刷新某个用户的会话列表
 */
public class RequestRefreshChatListEvent {

    //会话列表所属的用户 id
    private Integer uid;

    public RequestRefreshChatListEvent(Integer uid) {
        this.uid = uid;
    }

    public Integer getUid() {
        return uid;
    }
}
