/*
 * Event carrying a feed and a visibility flag. The three constructors let a caller give only the
 * feed, only the flag, or neither. Unset values stay null and true.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

/**
 * Describe：请求详情 跟随提示
 */

public class RequestShowFeedWeatherEvent {
    FeedEntity feedEntity;
    boolean visible = true;

    public RequestShowFeedWeatherEvent() {
    }

    public RequestShowFeedWeatherEvent(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
    }

    /**
     * Sets only the flag, so the feed stays null. Passing false gives an event that carries no
     * feed.
     */
    public RequestShowFeedWeatherEvent(boolean visible) {
        this.visible = visible;
    }

    public FeedEntity getFeedEntity() {
        return feedEntity;
    }

    public void setFeedEntity(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
