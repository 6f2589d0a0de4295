/*
 * Result of a board feed request. It passes the success flag, and optionally an error code, to its
 * parent, and adds the feed list, the current and next page numbers, and a flag marking results
 * read from local cache. The pages and the flag are set only through setters and default to 0 and
 * false.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：获取feed结合数据的返回事件类
 */

public class ResponseFeedBoardEvent extends ResponseServerErrorEvent {
    //下一页
    private int nextPage;
    //当前页
    private int nowPage;
    //事件返回的结果数据列表
    List<FeedEntity> list;
    //是否是本地缓存
    boolean localCache;

    public ResponseFeedBoardEvent(boolean success) {
        super(success);
    }

    public ResponseFeedBoardEvent(boolean success, List<FeedEntity> list) {
        super(success);
        this.list = list;
    }

    /**
     * Failure form: the list stays unset until getList creates an empty one.
     */
    public ResponseFeedBoardEvent(boolean success, int code) {
        super(success, code);
    }

    /**
     * Creates and stores an empty list on first call when none was given, so callers never get
     * null. Items added to the returned list stay in the event.
     */
    public List<FeedEntity> getList() {
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public void setList(List<FeedEntity> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }


    public void setLocalCache(boolean localCache) {
        this.localCache = localCache;
    }

    public boolean isLocalCache() {
        return localCache;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }
}
