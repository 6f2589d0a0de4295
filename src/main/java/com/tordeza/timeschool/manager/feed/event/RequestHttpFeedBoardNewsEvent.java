/*
 * Request for board news older than a feed id, sent as the single query parameter endId.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpFeedBoardNewsEvent extends RequestServerHeadByQueryMapEvent {
    int endFeedId;

    public RequestHttpFeedBoardNewsEvent(int endFeedId) {
        this.endFeedId = endFeedId;
    }

    public int getEndFeedId() {
        return endFeedId;
    }

    public void setEndFeedId(int endFeedId) {
        this.endFeedId = endFeedId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();

        // An id of 0 is still sent, as "0", because no value is treated as unset.
        queryMap.put("endId", endFeedId + "");
        return queryMap;
    }
}
