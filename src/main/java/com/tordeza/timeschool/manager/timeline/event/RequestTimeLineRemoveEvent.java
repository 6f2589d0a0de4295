package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 删除自己的一条动态
 */
public class RequestTimeLineRemoveEvent extends RequestServerHeadEvent {

    private int feedId;

    /**
     * The feed id travels only in the path, so both parameter builders return null.
     */
    public RequestTimeLineRemoveEvent(int feedId) {
        this.feedId = feedId;
    }

    public int getFeedId() {
        return feedId;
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
