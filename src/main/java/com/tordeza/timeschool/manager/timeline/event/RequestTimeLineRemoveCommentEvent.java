/*
 * Holds a comment id, its feed id and a FeedEntity. toPostUrlParams writes only the comment id,
 * under the key "content". The path builder returns null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestTimeLineRemoveCommentEvent extends RequestServerHeadEvent {


    public RequestTimeLineRemoveCommentEvent(int commentId,int feedId, FeedEntity lineDBEntity) {
        this.commentId=commentId;
        this.feedId=feedId;
        this.lineDBEntity = lineDBEntity;
    }
    private int commentId;
    private int feedId;
    private FeedEntity lineDBEntity;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public FeedEntity getLineDBEntity() {
        return lineDBEntity;
    }

    public void setLineDBEntity(FeedEntity lineDBEntity) {
        this.lineDBEntity = lineDBEntity;
    }

    @Override
    public String toPostUrlParams() {

        StringBuffer s = new StringBuffer();
        // commentId is an int and is boxed to Integer here, so "".equals is always false and the
        // pair is always appended. For example, commentId 42 gives "content=42".
        if (!"".equals(commentId)) {
            s.append("content=");
            s.append(commentId);
        }

        // Both branches return s.toString(), so the result is the buffer text whatever the
        // comparison gives.
        return  !"".equals(s)?s.toString():s.toString();
    }


    @Override
    public String toPathUrlParams() {
        return null;
    }
}
