package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 动态点赞的返回事件
 */
public class ResponseTimeLineLikeEvent extends ResponseServerErrorEvent {

    //新的点赞（praise 类型的评论）
    private FeedCommentEntity reviewDBEntity;

    //被点赞的动态
    private FeedEntity lineDBEntity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseTimeLineLikeEvent(FeedCommentEntity reviewDBEntity, FeedEntity lineDBEntity, boolean success) {
        super(success);
        this.reviewDBEntity = reviewDBEntity;
        this.lineDBEntity = lineDBEntity;
    }

    /**
     * This constructor leaves reviewDBEntity and lineDBEntity null. Read only code and success
     * from such events.
     */
    public ResponseTimeLineLikeEvent(boolean success, int code) {
        super(success, code);
    }

    public FeedCommentEntity getReviewDBEntity() {
        return reviewDBEntity;
    }
}
