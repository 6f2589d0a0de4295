package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Hashtable;
import java.util.Map;

/**
 * 请求更新活动的名称
 */
public class RequestHttpUpdateActivityNameEvent extends RequestServerHeadByQueryMapEvent {
    String name;
    int activityId;

    public RequestHttpUpdateActivityNameEvent(String name, int activityId) {
        this.name = name;
        this.activityId = activityId;
    }

    /**
     * A Hashtable rejects null values, so a null name throws here. activityId is not put in the
     * map; it is part of the url.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new Hashtable<>();
        map.put("name", name);
        return map;
    }

    public String getName() {
        return name;
    }

    public int getActivityId() {
        return activityId;
    }
}
