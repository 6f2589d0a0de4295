/*
 * Result of a group search. It carries the matching groups, or a failure detail that is either an
 * exception or an error code.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseGroupSearchEvent extends ResponseServerErrorEvent {
    private List<ChatGroupEntity> list;

    /**
     * Stores the caller's list directly without copying, so later changes to that list show
     * through getList.
     */
    public ResponseGroupSearchEvent(boolean success, List<ChatGroupEntity> groupEntity) {
        super(success);
        list = groupEntity;

    }

    public ResponseGroupSearchEvent(boolean success) {
        super(success);
    }

    public ResponseGroupSearchEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseGroupSearchEvent(boolean success, int code) {
        super(success, code);
    }

    /**
     * Returns null for every constructor except the list form, unless setList was called.
     */
    public List<ChatGroupEntity> getList() {
        return list;
    }

    public void setList(List<ChatGroupEntity> list) {
        this.list = list;
    }
}
