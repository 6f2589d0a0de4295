/*
 * Carries the result of fetching feeds over the network: a feed list or a result code; callers of
 * getFeedEntities must allow for null.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

/**
 * Describe：网络获取feed信息的返回事件类
 */

public class ResponseHttpGetFeedInfoEvent extends ResponseServerErrorEvent {
    /**
     * Package-private with no modifier, so classes in the same package can read it without the
     * getter.
     */
    List<FeedEntity> feedEntities;

    /**
     * Only this constructor fills the list.
     */
    public ResponseHttpGetFeedInfoEvent(boolean success, List<FeedEntity> feedEntities) {
        super(success);
        this.feedEntities = feedEntities;
    }

    /**
     * Leaves the list null.
     */
    public ResponseHttpGetFeedInfoEvent(boolean success, int code) {
        super(success, code);
    }

    public List<FeedEntity> getFeedEntities() {
        return feedEntities;
    }
}
