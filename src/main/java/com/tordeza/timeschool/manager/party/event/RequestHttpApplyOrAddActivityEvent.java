/*
 * Asks to join or subscribe to an activity, sending the user id and the activity id and name. It
 * also sends the device position, which is read from MainApplication each time getQueryMap runs
 * rather than stored in the event.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求加入或者订阅活动
 */
public class RequestHttpApplyOrAddActivityEvent extends RequestServerHeadByQueryMapEvent {
    private int userId;
    private int activityId;
    private String activityName;

    public RequestHttpApplyOrAddActivityEvent(int userId, int activityId, String activityName) {
        this.userId = userId;
        this.activityId = activityId;
        this.activityName = activityName;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("uid", "" + userId);
        queryMap.put("activityId", "" + activityId);
        queryMap.put("latitude", "" + MainApplication.getGeoLat());
        queryMap.put("longitude", "" + MainApplication.getGeoLng());

        try {
            // The name is URL-encoded as UTF-8 before it goes into the map, so "Book Club" is
            // stored as "Book+Club". If that encoding is refused the key is left out, and a null
            // name is not caught here.
            queryMap.put("activityName", URLEncoder.encode(activityName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return queryMap;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
