/*
 * Reply to a feed-comment fetch: it carries the feed when there is a result; otherwise it carries
 * only the success flag and the server code.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 获取动态评论的返回事件
 */
public class ResponseHttpGetFeedCommentEvent extends ResponseServerErrorEvent {

    /**
     * Null on events built from a code.
     */
    private FeedEntity feedEntity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseHttpGetFeedCommentEvent(boolean success, FeedEntity feedEntity) {
        super(success);
        this.feedEntity = feedEntity;
    }

    /**
     * This constructor leaves feedEntity null.
     */
    public ResponseHttpGetFeedCommentEvent(boolean success, int code) {
        super(success, code);
    }
}
