/*
 * Response for a user's personal feed: unlike the main-tab response, it keeps its own success and
 * code fields instead of extending a server error event. It carries a page of FeedEntity items,
 * the next page number, the current page, and flags for the last page and the local cache, with
 * each constructor filling a different subset.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import java.util.List;

/**
 *
 * 个人信息动态成功返回的 消息协议
 */

public class ResponseTimeLinePersonalMainEvent {

    boolean success;
    int code;

    private int nextPage;

    private List<FeedEntity> feedList;
    //是否是最后一页
    private boolean isEnd = false;

    private  boolean localCache=false;

    private int nowPage;

    public ResponseTimeLinePersonalMainEvent() {
    }

    /**
     * Sets only the last-page flag; success stays false, code stays 0 and the list stays null.
     */
    public ResponseTimeLinePersonalMainEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public ResponseTimeLinePersonalMainEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public ResponseTimeLinePersonalMainEvent(boolean success, List<FeedEntity> lisTimEn, int nextPage) {
        this.success = success;
        this.feedList = lisTimEn;
        this.nextPage = nextPage;
    }

    /**
     * getFeedList and getList both return the same stored list, typed as List<?>, so callers must
     * cast the elements back to FeedEntity.
     */
    public List<?> getFeedList() {
        return feedList;
    }
    public List<?> getList() {
        return feedList;
    }

    public void setFeedList(List<FeedEntity> lisTimEn) {
        this.feedList = lisTimEn;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
