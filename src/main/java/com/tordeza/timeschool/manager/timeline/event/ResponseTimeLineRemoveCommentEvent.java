/*
 * Carries the result of removing one comment from a feed: on success the feed id, comment id and
 * feed entity, on failure only success and the server's code.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 删除动态的一条评论的返回事件
 */
public class ResponseTimeLineRemoveCommentEvent extends ResponseServerErrorEvent {

    //feed的id
    private int feedId;

    private int commentId;

    private FeedEntity lineDBEntity;

    public ResponseTimeLineRemoveCommentEvent(boolean success, int feed, int commentId, FeedEntity lineDBEntity) {
        super(success);
        this.feedId = feed;
        this.commentId = commentId;
        this.lineDBEntity = lineDBEntity;
    }

    /**
     * Leaves feedId and commentId at 0 and lineDBEntity null, so read only success and code from
     * such events.
     */
    public ResponseTimeLineRemoveCommentEvent(boolean success, int code) {
        super(success, code);
    }

    public int getFeedId() {
        return feedId;
    }

    public int getCommentId() {
        return commentId;
    }
}
