/*
 * Event that carries a feed and a visibility flag; the flag is true unless a setter changes it.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

public class RequestShowBoardFeedWeatherEvent {
    FeedEntity feedEntity;
    boolean visible = true;

    /**
     * Leaves the feed null with visible still true, so the receiver gets a visible flag with no
     * feed attached.
     */
    public RequestShowBoardFeedWeatherEvent() {
    }

    public RequestShowBoardFeedWeatherEvent(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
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
