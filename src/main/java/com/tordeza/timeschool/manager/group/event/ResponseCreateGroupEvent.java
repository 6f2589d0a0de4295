/*
 * Result of creating a group. It carries the created group, or an error code or exception passed
 * to the parent.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseCreateGroupEvent extends ResponseServerErrorEvent {
    private ChatGroupEntity groupEntity;

    public ResponseCreateGroupEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseCreateGroupEvent(boolean success, int code) {
        super(success, code);
    }

    /**
     * Only this constructor or the setter sets the group. With the code and exception forms it
     * stays null, so callers must check for null.
     */
    public ResponseCreateGroupEvent(boolean success, ChatGroupEntity groupEntity) {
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
