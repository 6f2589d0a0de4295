/*
 * Result event built on ResponseServerErrorEvent, passing a success flag and optionally an
 * exception to the parent. Only the constructor that takes a ChatGroupMemberEntity fills
 * groupMemberEntity. The other two leave it null until setGroupMemberEntity is called.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseGroupAddAdminEvent extends ResponseServerErrorEvent {
    public ResponseGroupAddAdminEvent(boolean success, ChatGroupMemberEntity groupMemberEntity) {
        super(success);
        this.groupMemberEntity = groupMemberEntity;
    }

    public ResponseGroupAddAdminEvent(boolean success) {
        super(success);
    }

    public ResponseGroupAddAdminEvent(boolean success, Exception e) {
        super(success, e);
    }

    /**
     * Package-private with no initializer, so it defaults to null.
     */
    ChatGroupMemberEntity groupMemberEntity;

    public ChatGroupMemberEntity getGroupMemberEntity() {
        return groupMemberEntity;
    }

    public void setGroupMemberEntity(ChatGroupMemberEntity groupMemberEntity) {
        this.groupMemberEntity = groupMemberEntity;
    }
}
