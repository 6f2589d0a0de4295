/*
 * Holds a list of FeedCommentEntity items for one feed, copying that feed's id, owner uid and type
 * into its own fields when built.
 */
package com.tordeza.timeschool.entity.bean;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import java.util.ArrayList;

public class FeedPraiseBean extends ArrayList<FeedCommentEntity> {

    FeedEntity feedEntity;
    int feedId;
    int feedType;//feed类型
    int userId;//本人或者是其他人

    /**
     * The fields are copied only here, so a later setFeedEntity does not refresh feedId, userId or
     * feedType, and the values can diverge.
     */
    public FeedPraiseBean(FeedEntity feedEntity) {
        // feedEntity must be non-null, or this first getter call throws NullPointerException.
        this.feedId = feedEntity.getFeedId();
        this.userId = feedEntity.getUid();
        this.feedType = feedEntity.getType();
        this.feedEntity = feedEntity;

    }


    public FeedEntity getFeedEntity() {
        return feedEntity;
    }

    public void setFeedEntity(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
