/*
 * Asks SessionManager to remove the current user's application session for this activity and
 * refresh the list.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 活动的报名申请都已处理：删除该活动的报名会话
 */
public class RequestRemoveUserApplyPartySessionEvent {

    //活动 id
    private int partyId;

    public RequestRemoveUserApplyPartySessionEvent(int partyId) {
        this.partyId = partyId;
    }

    public int getPartyId() {
        return partyId;
    }
}
