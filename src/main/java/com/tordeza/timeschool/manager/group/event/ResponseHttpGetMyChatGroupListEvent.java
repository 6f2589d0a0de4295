/*
 * Result event for loading the user's chat group list. It is built with a failure code, with an
 * exception, or with the list itself, and only the list constructor sets the field. The field is
 * package-visible as well as reachable through the accessors.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseHttpGetMyChatGroupListEvent extends ResponseServerErrorEvent {

    List<ChatGroupEntity> list;

    public ResponseHttpGetMyChatGroupListEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpGetMyChatGroupListEvent(boolean success, List<ChatGroupEntity> list) {
        super(success);
        this.list = list;
    }

    public ResponseHttpGetMyChatGroupListEvent(boolean success, Exception e) {
        super(success, e);
    }

    public List<ChatGroupEntity> getList() {
        return list;
    }

    public void setList(List<ChatGroupEntity> list) {
        this.list = list;
    }
}
