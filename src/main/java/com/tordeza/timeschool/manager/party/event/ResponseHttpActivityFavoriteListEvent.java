/*
 * Result of one page of the user's favorite activities. Success, code and exception go to
 * ResponseServerErrorEvent, while the page number and an untyped List stay here.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

/**
 * 收藏活动列表的分页结果
 */
public class ResponseHttpActivityFavoriteListEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityFavoriteListEvent(int code, boolean success) {
        super(code, success);
    }

    public ResponseHttpActivityFavoriteListEvent(boolean success, List list) {
        super(success);
        this.list = list;
    }

    public ResponseHttpActivityFavoriteListEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpActivityFavoriteListEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpActivityFavoriteListEvent(boolean success, int page, List list) {
        super(success);
        this.page = page;
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    /**
     * 0 unless the three-argument constructor or setPage sets it.
     */
    int page;
    /**
     * A raw List with no element type, so readers must cast each element. It is null unless a
     * list-taking constructor or setList fills it.
     */
    List list;

}
