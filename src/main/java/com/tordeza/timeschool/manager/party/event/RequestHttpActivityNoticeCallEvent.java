package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤起爱好的请求
 */
public class RequestHttpActivityNoticeCallEvent extends RequestServerHeadByQueryMapEvent {

    /**
     * Carries no parameters, so the map is empty.
     */
    @Override
    public Map<String, String> getQueryMap() {
        return new HashMap<>();
    }
}
