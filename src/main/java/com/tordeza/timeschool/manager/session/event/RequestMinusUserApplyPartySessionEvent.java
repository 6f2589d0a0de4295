/*
 * Asks SessionManager to take one off the unread count of this activity's application session.
 */
package com.tordeza.timeschool.manager.session.event;

/**
 * 处理了一个活动报名申请，还有其它申请时：该活动的报名会话减一
 */
public class RequestMinusUserApplyPartySessionEvent {

    //活动 id
    private int partyId;

    public RequestMinusUserApplyPartySessionEvent(int partyId) {
        this.partyId = partyId;
    }

    public int getPartyId() {
        return partyId;
    }
}
