/*
 * Request that forwards one feed, sending only its id as the single entry of the query map.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 转发一条动态
 */
public class RequestTimeLineForwartEvent extends RequestServerHeadByQueryMapEvent {

    //被转发的动态 id
    private int feedId;

    public RequestTimeLineForwartEvent(int feedId) {
        this.feedId = feedId;
    }

    /**
     * The /timeline/feed/forwarding form: only the forwarded feed's id.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        // The int id goes as decimal text, so feedId 42 becomes "42".
        queryMap.put("feedId", "" + feedId);
        return queryMap;
    }
}
