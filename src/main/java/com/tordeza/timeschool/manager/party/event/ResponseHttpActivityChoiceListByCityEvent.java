/*
 * Result of loading the recommended activity list for a city. Success, code and exception are
 * handed to ResponseServerErrorEvent, while the PartyChoiceEntity list and page number are held
 * here.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户首页活动专属推荐列表接口
 */
public class ResponseHttpActivityChoiceListByCityEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityChoiceListByCityEvent(int code, boolean success) {
        super(code, success);
    }

    /**
     * Keeps the given list alongside the exception, so a failed load can still hand back a list.
     */
    public ResponseHttpActivityChoiceListByCityEvent(Exception e, List<PartyChoiceEntity> list) {
        super(e);
        this.list = list;
    }

    public ResponseHttpActivityChoiceListByCityEvent(boolean success) {
        super(success);
    }

    public ResponseHttpActivityChoiceListByCityEvent(boolean success, int page, List<PartyChoiceEntity> list) {
        super(success);
        this.page = page;
        this.list = list;
    }

    public ResponseHttpActivityChoiceListByCityEvent(boolean success, Exception e) {
        super(success, e);
    }

    public List<PartyChoiceEntity> getList() {
        return list;
    }

    public void setList(List<PartyChoiceEntity> list) {
        this.list = list;
    }

    /**
     * Starts as an empty ArrayList, so constructors that do not set it leave getList non-null.
     * Passing null to a constructor or setList replaces it with null.
     */
    List<PartyChoiceEntity> list = new ArrayList<>();
    /**
     * Set only by the three-argument constructor and 0 otherwise; there is no setter.
     */
    int page;

    public int getPage() {
        return page;
    }
}
