/*
 * Carries one FeedEntity for a like or unlike request. The no-argument constructor leaves the
 * entity null until setTimelineEntity is called. Both parameter builders return null, so the
 * entity is reached through its getter.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * <p>
 * 点赞，取消赞
 */
public class RequestTimeLineLikeEvent extends RequestServerHeadEvent {

    public FeedEntity getTimelineEntity() {
        return timelineEntity;
    }

    public void setTimelineEntity(FeedEntity timelineEntity) {
        this.timelineEntity = timelineEntity;
    }

    public RequestTimeLineLikeEvent(FeedEntity timelineEntity) {
        this.timelineEntity = timelineEntity;
    }
    public RequestTimeLineLikeEvent() {

    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    private FeedEntity timelineEntity;

}
