/*
 * Result event for uploading a group cover, shaped like the update-group result. Only the entity
 * constructor sets chatGroupEntity, so after the success-only and exception forms
 * getChatGroupEntity returns null unless the setter is used.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseUploadChatGroupCoverEvent extends ResponseServerErrorEvent {

    ChatGroupEntity chatGroupEntity;

    public ResponseUploadChatGroupCoverEvent(boolean success, ChatGroupEntity chatGroupEntity) {
        super(success);
        this.chatGroupEntity = chatGroupEntity;
    }

    public ResponseUploadChatGroupCoverEvent(boolean success) {
        super(success);
    }

    public ResponseUploadChatGroupCoverEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ChatGroupEntity getChatGroupEntity() {
        return chatGroupEntity;
    }

    public void setChatGroupEntity(ChatGroupEntity chatGroupEntity) {
        this.chatGroupEntity = chatGroupEntity;
    }
}
