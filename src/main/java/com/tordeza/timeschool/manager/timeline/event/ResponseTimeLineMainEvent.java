/*
 * Response for the main feed tab: it passes a success flag to the superclass and carries a page of
 * FeedEntity items plus paging flags. The constructors fill different subsets, and page, isEnd and
 * localCache are set only through setters after construction.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

/**
 * 同学圈主页 tag的请求事件回调
 */
public class ResponseTimeLineMainEvent extends ResponseServerErrorEvent {

    /**
     * Current page, filled only by setPage; no constructor sets it, so it is 0 until then.
     */
    private int page;

    private List<FeedEntity> feedList;

    private int nextPage;

    //是否是最后一页
    private boolean isEnd = false;

    /**
     * Defaults to false and becomes true only through the four-argument constructor or setNews.
     */
    private boolean news = false;

    private boolean localCache;


    /**
     * Leaves the list null and nextPage at 0, so readers of getFeedList must check for null.
     */
    public ResponseTimeLineMainEvent(boolean success) {
        super(success);
    }
    public ResponseTimeLineMainEvent(boolean success,int code) {
        super(success,code);
    }

    public ResponseTimeLineMainEvent(boolean success, List<FeedEntity> lisTimEn,int nextPage) {
        super(success);
        this.feedList =lisTimEn;
        this.nextPage=nextPage;
    }

    public ResponseTimeLineMainEvent(boolean success, boolean news, List<FeedEntity> lisTimEn,int nextPage) {
        super(success);
        this.news =news;
        this.feedList =lisTimEn;
        this.nextPage=nextPage;
    }

    public List<FeedEntity> getFeedList() {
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

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isLocalCache() {
        return localCache;
    }

    public void setLocalCache(boolean localCache) {
        this.localCache = localCache;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
