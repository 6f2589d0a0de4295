/*
 * Asks SessionManager to remove the current user's session for this group and refresh the list.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 请求删除一个群聊会话
 */
public class RequestRemoveGroupChatSessionEvent {

    //群 id（群聊会话的 receiverUid）
    private int groupId;

    public RequestRemoveGroupChatSessionEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
