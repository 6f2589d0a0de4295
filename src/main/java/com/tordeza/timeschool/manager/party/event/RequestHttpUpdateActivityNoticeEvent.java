/*
 * Carries a new notice text for an activity; getQueryMap sends only the text, under "note", while
 * the activity id is held for callers through getActivityId.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Hashtable;
import java.util.Map;

/**
 * 请求更新活动的消息
 */
public class RequestHttpUpdateActivityNoticeEvent extends RequestServerHeadByQueryMapEvent {
    String note;
    int activityId;

    public RequestHttpUpdateActivityNoticeEvent(String note, int activityId) {
        this.note = note;
        this.activityId = activityId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        // Hashtable rejects null values, so a null note makes put throw NullPointerException.
        Map<String, String> map = new Hashtable<>();
        map.put("note", note);
        return map;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
