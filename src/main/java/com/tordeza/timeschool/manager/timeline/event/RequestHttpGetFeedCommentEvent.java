/*
 * Holds the same pair as RequestFeedCommentEvent, a feed id and a version, but keeps them private.
 * Both parameter builders return null, so code that needs the values reads them through the
 * getters.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestHttpGetFeedCommentEvent extends RequestServerHeadEvent {
    private int feedId;
    private int version;

    public RequestHttpGetFeedCommentEvent(int feedId, int version) {
        this.feedId = feedId;
        this.version = version;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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
