/*
 * Request for removing a like from a feed entry; it holds a feed id, a comment id and a feed
 * entity, but only commentId goes into toPostUrlParams, and toPathUrlParams yields null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 删除动态的点赞请求事件
 */
public class RequestTimeLineRemovePraiseEvent extends RequestServerHeadEvent {

    private int feedId;

    private int commentId;

    private FeedEntity lineDBEntity;

    public RequestTimeLineRemovePraiseEvent(int feedId,int commentId,FeedEntity lineDBEntity) {
        this.feedId = feedId;
        this.commentId = commentId;
        this.lineDBEntity = lineDBEntity;
    }

    public FeedEntity getLineDBEntity() {
        return lineDBEntity;
    }

    public void setLineDBEntity(FeedEntity lineDBEntity) {
        this.lineDBEntity = lineDBEntity;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    @Override
    public String toPostUrlParams() {
        StringBuffer s = new StringBuffer();
        // An int never equals the empty string, so this branch always runs; for commentId 42 it
        // appends content=, then the encoded text of 42, then &.
        if(!"".equals(commentId)){
            s.append("content=");
            s.append(toEnCodeingFromChinaParams(commentId+""));
            s.append("&");
        }
        // The buffer never equals the string either, so the last character, that trailing &, is
        // always cut off.
        return ( !"".equals(s) ? s.substring(0, s.length() - 1) : s.toString());
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }




}
