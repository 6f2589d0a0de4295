package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求某个用户的动态统计数
 */
public class RequestUserFeedPillEvent extends RequestServerHeadEvent {

    //被查看的用户 id
    private int userId;

    /**
     * The user id travels only in the path, so both parameter builders return null.
     */
    public RequestUserFeedPillEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
