package com.tordeza.timeschool.entity.bean;

/**
 * Row of the feed lists that stands for a feed's folded plain comments: the list shows only the
 * count, and a click opens the feed's detail screen.
 */
public class FeedCommentBean {

    int feedId;
    /**
     * Number of plain comments of the feed; 0 for a feed whose comments are not loaded.
     */
    int count;
    int userId;//feed的发布者

    public FeedCommentBean(int feedId, int count, int userId) {
        this.feedId = feedId;
        this.count = count;
        this.userId = userId;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getCount() {
        return count;
    }

    public int getUserId() {
        return userId;
    }
}
