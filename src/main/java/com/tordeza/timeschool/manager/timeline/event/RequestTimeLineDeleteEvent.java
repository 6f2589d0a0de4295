/*
 * Holds a feed entity and a content string. toPostUrlParams turns the content into a single
 * "content=..." pair, encoded with the inherited toEnCodeingFromChinaParams. The path builder
 * returns null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestTimeLineDeleteEvent extends RequestServerHeadEvent {
    private FeedEntity timelineEntity;
    public FeedEntity getTimelineEntity() {
        return timelineEntity;
    }

    public void setTimelineEntity(FeedEntity timelineEntity) {
        this.timelineEntity = timelineEntity;
    }
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RequestTimeLineDeleteEvent(FeedEntity timelineEntity,String content) {
        this.timelineEntity = timelineEntity;
        this.content = content;
    }
    /**
     * Leaves content null. The check below excludes only the empty string, so with null content
     * toPostUrlParams still appends "content=" and passes null to the encoder.
     */
    public RequestTimeLineDeleteEvent() {

    }

    @Override
    public String toPostUrlParams() {

//        content 有特殊字符，http请求时候需要转义

        StringBuilder s = new StringBuilder();
        // Empty content produces an empty string. Otherwise, for example, content "a b" produces
        // "content=" followed by the encoded text and a trailing "&".
        if (!"".equals(content)) {
            s.append("content=");
            s.append(toEnCodeingFromChinaParams(content));
            s.append("&");
        }

        // Removes the last character, which is the "&" appended above, so a non-empty result never
        // ends with a separator.
        return  s.length() > 0?s.substring(0, s.length() - 1):s.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
