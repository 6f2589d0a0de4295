package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 处理活动申请的结果
 */
public class ResponseUserPartyAllowEvent extends ResponseServerErrorEvent {
    int uid;
    int partyId;
    int status;

    /**
     * The handled application: the applicant, the activity and the status sent. The code form
     * leaves all three 0.
     */
    public ResponseUserPartyAllowEvent(boolean success, int uid, int partyId, int status) {
        super(success);
        this.uid = uid;
        this.partyId = partyId;
        this.status = status;
    }

    public ResponseUserPartyAllowEvent(int code, boolean success) {
        super(code, success);
    }

    public int getUid() {
        return uid;
    }
}
