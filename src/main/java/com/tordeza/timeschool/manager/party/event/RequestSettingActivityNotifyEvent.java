/*
 * Request that turns the user's activity reminders on or off. The one boolean becomes the single
 * notify entry of the query map.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置是否接收活动提醒
 */
public class RequestSettingActivityNotifyEvent extends RequestServerHeadByQueryMapEvent {
    /**
     * Sent as the text "true" or "false". It has no setter, so the value is fixed when the event
     * is built.
     */
    boolean notify;

    public RequestSettingActivityNotifyEvent(boolean notify) {
        this.notify = notify;
    }

    /**
     * The switch state as text: true gives notify=true.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("notify", "" + notify);
        return map;
    }
}
