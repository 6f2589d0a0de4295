package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 移除活动成员的请求
 */
public class RequestRemovePartyMemberEvent extends RequestServerHeadEvent {
    private int userId;
    private int activityId;

    public RequestRemovePartyMemberEvent(int userId, int activityId) {
        this.userId = userId;
        this.activityId = activityId;
    }

    /**
     * The member and the activity, e.g. user 7 and activity 42 give "uid=7&activityId=42".
     */
    @Override
    public String toPostUrlParams() {
        StringBuffer params = new StringBuffer();
        params.append("uid=");
        params.append(userId);
        params.append("&activityId=");
        params.append(activityId);
        return params.toString();
    }

    @Override
    public String toPathUrlParams() {
        // There is no path part: both ids are carried in the form body built above.
        return null;
    }

    public int getUserId() {
        return userId;
    }

    public int getActivityId() {
        return activityId;
    }
}
