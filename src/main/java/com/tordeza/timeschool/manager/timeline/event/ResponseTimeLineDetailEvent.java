/*
 * Reply to a feed-detail request: it carries the feed when there is one; otherwise it carries only
 * the server code and the success flag.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 动态详情（含评论）的返回事件
 */
public class ResponseTimeLineDetailEvent extends ResponseServerErrorEvent {

    private FeedEntity feedEntity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseTimeLineDetailEvent(boolean success, FeedEntity feedEntity) {
        super(success);
        this.feedEntity = feedEntity;
    }

    /**
     * This constructor leaves feedEntity null.
     */
    public ResponseTimeLineDetailEvent(int code, boolean success) {
        // Here the code comes before success, so callers must pass the arguments in that order.
        super(code, success);
    }
}
