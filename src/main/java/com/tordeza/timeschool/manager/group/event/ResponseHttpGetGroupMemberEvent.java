/*
 * Result event for a fetch of group members. Each constructor hands the success flag to
 * ResponseServerErrorEvent together with an error code, an exception, or nothing, and the last
 * form also keeps the member list.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseHttpGetGroupMemberEvent extends ResponseServerErrorEvent {
    private List<ChatGroupMemberEntity> list;

    public ResponseHttpGetGroupMemberEvent(boolean seccuss, int code) {
        super(seccuss, code);
    }

    public ResponseHttpGetGroupMemberEvent(boolean seccuss, Exception e) {
        super(seccuss, e);
    }

    /**
     * Only this constructor fills the list. After the code or exception forms, getList returns
     * null unless setList is called.
     */
    public ResponseHttpGetGroupMemberEvent(boolean seccuss, List<ChatGroupMemberEntity> list) {
        super(seccuss);
        this.list = list;
    }

    public List<ChatGroupMemberEntity> getList() {
        return list;
    }

    public void setList(List<ChatGroupMemberEntity> list) {
        this.list = list;
    }
}
