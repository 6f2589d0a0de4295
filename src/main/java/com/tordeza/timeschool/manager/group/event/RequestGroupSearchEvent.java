package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：搜索群的事件类
 */

public class RequestGroupSearchEvent extends RequestServerHeadByQueryMapEvent {

    /**
     * Carries no search terms, so the map is empty.
     */
    @Override
    public Map<String, String> getQueryMap() {
        return new HashMap<>();
    }
}
