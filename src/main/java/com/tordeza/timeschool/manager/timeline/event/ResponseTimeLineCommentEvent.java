/*
 * Response to posting a feed comment: it carries a status code and, from the first constructor,
 * the created comment entity.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 同学圈评论的响应
 */
public class ResponseTimeLineCommentEvent extends ResponseServerErrorEvent {

    private int code;

    private FeedCommentEntity commentEntity;

    /**
     * Always passes true as the success flag to the superclass and stores the given entity; the
     * other constructor leaves the entity null.
     */
    public ResponseTimeLineCommentEvent(int code,FeedCommentEntity reviewDBEntity) {
        super(true,code);
        this.code=code;
        this.commentEntity= reviewDBEntity;
    }

    public ResponseTimeLineCommentEvent(boolean s, int code) {
        super(s, code);
        this.code=code;
    }

    /**
     * Returns this class's own code field, which both constructors set to the same value they pass
     * to the superclass.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public FeedCommentEntity getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(FeedCommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }
}
