package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 取消活动的请求
 */
public class RequestPartyCancelEvent extends RequestServerHeadEvent {
    private int activityId;
    /**
     * The status the activity is set to: always the cancel code.
     */
    private int status = PartyRoomEntity.Status.cancel.getCode();

    public RequestPartyCancelEvent(int activityId) {
        this.activityId = activityId;
    }

    /**
     * The status is the only form field, e.g. "status=1".
     */
    @Override
    public String toPostUrlParams() {
        return "status=" + status;
    }

    /**
     * The activity id is the path parameter, e.g. 42 gives "42".
     */
    @Override
    public String toPathUrlParams() {
        return activityId + "";
    }

    public int getActivityId() {
        return activityId;
    }

    public int getStatus() {
        return status;
    }
}
