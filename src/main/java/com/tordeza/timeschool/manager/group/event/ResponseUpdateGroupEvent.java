/*
 * Result event for a group update that can carry the updated ChatGroupEntity.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseUpdateGroupEvent extends ResponseServerErrorEvent {

    ChatGroupEntity chatGroupEntity;

    public ResponseUpdateGroupEvent(boolean success, ChatGroupEntity chatGroupEntity) {
        super(success);
        this.chatGroupEntity = chatGroupEntity;
    }

    /**
     * Leaves chatGroupEntity null, so receivers must check it even when success is true. The
     * exception form likewise leaves it unset.
     */
    public ResponseUpdateGroupEvent(boolean success) {
        super(success);
    }

    public ResponseUpdateGroupEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ChatGroupEntity getChatGroupEntity() {
        return chatGroupEntity;
    }

    public void setChatGroupEntity(ChatGroupEntity chatGroupEntity) {
        this.chatGroupEntity = chatGroupEntity;
    }
}
