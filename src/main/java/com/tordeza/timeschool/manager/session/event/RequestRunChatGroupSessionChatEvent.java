/*
 * Asks SessionManager to open a group chat, finding the group locally, from the server, or by its
 * id alone.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 请求打开一个群的聊天会话
 */
public class RequestRunChatGroupSessionChatEvent {

    //群 id
    private int groupId;

    public RequestRunChatGroupSessionChatEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
