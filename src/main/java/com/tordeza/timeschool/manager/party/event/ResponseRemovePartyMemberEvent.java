/*
 * Result of removing an activity member. On success it names the activity and the removed uid; on
 * failure it carries the error code through the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 移除活动成员的结果
 */
public class ResponseRemovePartyMemberEvent extends ResponseServerErrorEvent {
    int activityId;
    int uid;

    /**
     * The removed member; the code form leaves activityId and uid 0.
     */
    public ResponseRemovePartyMemberEvent(boolean success, int activityId, int uid) {
        super(success);
        this.activityId = activityId;
        this.uid = uid;
    }

    /**
     * The failure form takes success first and then code, the reverse of the cancel and cover
     * results.
     */
    public ResponseRemovePartyMemberEvent(boolean success, int code) {
        super(success, code);
    }

    public int getActivityId() {
        return activityId;
    }

    public int getUid() {
        return uid;
    }
}
