/*
 * Asks SessionManager to remove the current user's chat session for this activity and then refresh
 * the list.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 离开了活动：删除该活动的聊天会话
 */
public class RequestRemoveActivityChatSessionEvent {

    //活动 id（活动聊天会话的 receiverUid）
    private int activityId;

    public RequestRemoveActivityChatSessionEvent(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }
}
