/*
 * Asks for a user's activity details with a single "uid" parameter, so user 7 gives {"uid":"7"}.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户活动相关资料
 */
public class RequestHttpUserActivityInfoEvent extends RequestServerHeadByQueryMapEvent {

    private int userId;

    public RequestHttpUserActivityInfoEvent(int userId) {
        this.userId = userId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId + "");
        return map;
    }

    public int getUserId() {
        return userId;
    }


    /**
     * Overrides the base setter so the id is stored in this class's field, which getQueryMap
     * reads.
     */
    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
