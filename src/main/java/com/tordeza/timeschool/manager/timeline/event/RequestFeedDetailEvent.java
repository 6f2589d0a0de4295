/*
 * A request event that carries only a feed id. Both parameter builders return null instead of
 * encoding the id, so the id is available through getFeedId.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestFeedDetailEvent  extends RequestServerHeadEvent {


    public RequestFeedDetailEvent(int feedId){
        this.feedId=feedId;
    }
    @Override
    public String toPostUrlParams() {
        return null;
    }
    @Override
    public String toPathUrlParams() {
        return null;
    }
    /**
     * This field is package-private and is set by the constructor.
     */
    int feedId;

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }
}
