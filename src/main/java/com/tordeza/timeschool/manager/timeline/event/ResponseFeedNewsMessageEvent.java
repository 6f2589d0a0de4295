/*
 * Event carrying one pushed feed news message as a FeedNewsEntity.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;

/**
 * 同学圈的动态消息推送
 */
public class ResponseFeedNewsMessageEvent {

    FeedNewsEntity timeLinePromptEntity;

    /**
     * With this constructor the entity stays null until setTimeLinePromptEntity is called, so
     * readers of getTimeLinePromptEntity must allow for null.
     */
    public ResponseFeedNewsMessageEvent() {
    }

    public ResponseFeedNewsMessageEvent(FeedNewsEntity timeLinePromptEntity) {
        this.timeLinePromptEntity = timeLinePromptEntity;

    }

    public FeedNewsEntity getTimeLinePromptEntity() {
        return timeLinePromptEntity;
    }

    public void setTimeLinePromptEntity(FeedNewsEntity timeLinePromptEntity) {
        this.timeLinePromptEntity = timeLinePromptEntity;
    }
}
