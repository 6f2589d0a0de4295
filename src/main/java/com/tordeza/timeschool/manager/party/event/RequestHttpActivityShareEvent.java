/*
 * Builds the query for sharing an activity from the single activity id given at construction.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动分享的请求
 */
public class RequestHttpActivityShareEvent extends RequestServerHeadByQueryMapEvent {
    /**
     * Package-private and not final, so classes in this package can change it before the map is
     * built.
     */
    int activityId;

    public RequestHttpActivityShareEvent(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Only the activity id is sent, e.g. 42 gives activityId=42.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", "" + activityId);
        return map;
    }
}
