/*
 * Result of fetching the user's interest settings as a list of ActivityUserInterestTypeEntity. The
 * other constructors only pass success, code or exception on to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

// 用户兴趣配置
public class ResponseHttpActivityInterestEvent extends ResponseServerErrorEvent {
    /**
     * Null unless the list constructor or setList sets it. Callers reading getList after the
     * success-only, code or exception constructors must expect null.
     */
    List<ActivityUserInterestTypeEntity> list;

    public ResponseHttpActivityInterestEvent(boolean success, List<ActivityUserInterestTypeEntity> list) {
        super(success);
        this.list = list;
    }

    public ResponseHttpActivityInterestEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpActivityInterestEvent(boolean success) {
        super(success);
    }

    public ResponseHttpActivityInterestEvent(boolean success, Exception e) {
        super(success, e);
    }

    public List<ActivityUserInterestTypeEntity> getList() {
        return list;
    }

    public void setList(List<ActivityUserInterestTypeEntity> list) {
        this.list = list;
    }
}
