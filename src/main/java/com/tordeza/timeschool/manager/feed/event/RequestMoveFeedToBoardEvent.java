/*
 * Turns a feed id and a target board id, fixed at construction with no setters, into the query
 * parameters of a move request.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：把feed移动到板块的事件类
 */

public class RequestMoveFeedToBoardEvent extends RequestServerHeadByQueryMapEvent {
    //动态ID
    private int feedId;
    //板块ID
    private int boardId;

    public RequestMoveFeedToBoardEvent(int feedId, int boardId) {
        this.feedId = feedId;
        this.boardId = boardId;
    }

    /**
     * Both ids are always sent, e.g. feedId=12 and boardId=3.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        // Ids become decimal strings by concatenation; a zero or negative id is sent as given.
        queryMap.put("feedId", feedId + "");
        queryMap.put("boardId", boardId + "");
        return queryMap;
    }
}
