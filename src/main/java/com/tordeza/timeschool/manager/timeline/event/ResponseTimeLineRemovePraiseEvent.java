/*
 * Callback event for removing a like from a feed entry; the two constructors fill different
 * fields: one sets the status code and success flag, the other sets the success flag with the feed
 * id, comment id and feed entity.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

/**
 * 删除动态的删除 点赞 回调事件
 */
public class ResponseTimeLineRemovePraiseEvent {

    /**
     * Leaves feedId and commentId at 0 and the entity null, so this form only reports the outcome.
     */
    public ResponseTimeLineRemovePraiseEvent(int code,boolean success) {
        this.code = code;
        this.success = success;
    }

    //请求返回的状态代码
    private int code;
    //请求是否成功
    private boolean success;
    //feed的id
    private int feedId;

    private int commentId;

    private FeedEntity lineDBEntity;

    /**
     * The code is not set here and stays 0.
     */
    public ResponseTimeLineRemovePraiseEvent(boolean success,int feed,int commentId,FeedEntity lineDBEntity) {
        this.success = success;
        this.feedId=feed;
        this.commentId=commentId;

        this.lineDBEntity=lineDBEntity;
    }

    public FeedEntity getLineDBEntity() {
        return lineDBEntity;
    }

    public void setLineDBEntity(FeedEntity lineDBEntity) {
        this.lineDBEntity = lineDBEntity;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }
}
