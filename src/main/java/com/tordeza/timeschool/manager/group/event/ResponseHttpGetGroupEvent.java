/*
 * Result of fetching one group. It carries the group entity, or the success flag with an error
 * code or exception passed to the parent.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseHttpGetGroupEvent extends ResponseServerErrorEvent {
    private ChatGroupEntity groupEntity;

    public ResponseHttpGetGroupEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpGetGroupEvent(boolean success) {
        super(success);
    }

    public ResponseHttpGetGroupEvent(boolean success, Exception e) {
        super(success, e);
    }

    /**
     * The only constructor that fills the group. With the other three, getGroupEntity returns null
     * until setGroupEntity is called.
     */
    public ResponseHttpGetGroupEvent(boolean success, ChatGroupEntity groupEntity) {
        super(success);
        this.groupEntity = groupEntity;
    }

    public ChatGroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(ChatGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }
}
