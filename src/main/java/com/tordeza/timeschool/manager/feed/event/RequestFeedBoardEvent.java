/*
 * Request for one board's feed list: the board id always goes into the query map, and exactly one
 * time bound is added, with the end timestamp taking priority over the update time. The page and
 * first-cache-read flag travel with the event but are not sent as query parameters.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：获取feed数据集合的事件类
 */

public class RequestFeedBoardEvent extends RequestServerHeadByQueryMapEvent {
    //是否首次读取缓存
    private boolean firstReadCache = false;
    //板块ID
    private int boardId;
    //更新时间
    private long updateTime;
    //截止时间戳
    private long endTimestamp;
    //当前页数
    private int page;

    public RequestFeedBoardEvent() {
    }

    /**
     * Leaves endTimestamp at 0, so getQueryMap sends the update time unless an end timestamp is
     * set later.
     */
    public RequestFeedBoardEvent(int boardId, long updateTime) {
        this.boardId = boardId;
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    /**
     * Example: boardId 3, endTimestamp 0 and updateTime 1500 give {boardId=3, timestamp=1500}.
     * Adding endTimestamp 900 gives {boardId=3, endTimestamp=900} and drops timestamp.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("boardId", boardId + "");

        // Zero or negative values count as unset, so with both bounds unset only boardId is sent.
        if (endTimestamp > 0) {
            queryMap.put("endTimestamp", endTimestamp == 0 ? "" : endTimestamp + "");
        } else if (updateTime > 0) {
            queryMap.put("timestamp", updateTime + "");
        }
        return queryMap;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isFirstReadCache() {
        return firstReadCache;
    }

    /**
     * 设置是否第一次加载
     */
    public void setFirstReadCache(boolean firstReadCache) {
        this.firstReadCache = firstReadCache;
    }
}
