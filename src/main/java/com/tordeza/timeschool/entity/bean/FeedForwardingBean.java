package com.tordeza.timeschool.entity.bean;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;

import java.util.ArrayList;

/**
 * Forwarding entries of one feed, shown together as one row, like FeedPraiseBean for praises.
 */
public class FeedForwardingBean extends ArrayList<FeedCommentEntity> {

    int feedId;
    int userId;//feed的发布者

    public FeedForwardingBean(int feedId, int userId) {
        this.feedId = feedId;
        this.userId = userId;
    }
}
