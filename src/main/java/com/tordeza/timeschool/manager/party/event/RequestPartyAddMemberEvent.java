/*
 * Adds one user to an activity's members, sending both ids as an ampersand-joined post string and
 * nothing in the path.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 把用户加入活动成员的请求
 */
public class RequestPartyAddMemberEvent extends RequestServerHeadEvent {
    private int userId;
    private int activityId;

    public RequestPartyAddMemberEvent(int userId, int activityId) {
        this.userId = userId;
        this.activityId = activityId;
    }

    /**
     * Example: user 7 and activity 42 give "uid=7&activityId=42".
     */
    @Override
    public String toPostUrlParams() {
        // Built fresh on each call; both values are ints, so they need no escaping.
        StringBuffer params = new StringBuffer();
        params.append("uid=");
        params.append(userId);
        params.append("&activityId=");
        params.append(activityId);
        return params.toString();
    }

    @Override
    public String toPathUrlParams() {
        // Null path: the ids travel only in the post parameters.
        return null;
    }

    public int getUserId() {
        return userId;
    }

    public int getActivityId() {
        return activityId;
    }
}
