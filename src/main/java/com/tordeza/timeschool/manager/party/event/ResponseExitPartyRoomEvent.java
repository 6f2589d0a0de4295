package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 退出活动房间的结果
 */
public class ResponseExitPartyRoomEvent extends ResponseServerErrorEvent {
    int activityId;

    /**
     * The number is the activity left when success is true, and the error code when it is false.
     * For example (true, 42) gives activity 42 and code 0, and (false, 500) gives code 500 and
     * activity 0.
     */
    public ResponseExitPartyRoomEvent(boolean success, int activityIdOrCode) {
        super(success);
        if (success) {
            this.activityId = activityIdOrCode;
        } else {
            setCode(activityIdOrCode);
        }
    }

    public ResponseExitPartyRoomEvent(boolean success, Exception e) {
        super(success, e);
    }

    public int getActivityId() {
        return activityId;
    }
}
