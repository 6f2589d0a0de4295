/*
 * Result event extending ResponseServerErrorEvent. Its three constructors pass either a success
 * flag with an exception, a success flag alone, or a success flag with an int code. Only the one
 * taking a ChatGroupMemberEntity stores a member; after the other two, getGroupMemberEntity
 * returns null until the setter runs.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseGroupCancelAdminEvent extends ResponseServerErrorEvent {
    public ResponseGroupCancelAdminEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseGroupCancelAdminEvent(boolean success, ChatGroupMemberEntity groupMemberEntity) {
        super(success);

        this.groupMemberEntity = groupMemberEntity;

    }

    public ResponseGroupCancelAdminEvent(boolean success, int code) {
        super(success, code);
    }

    ChatGroupMemberEntity groupMemberEntity;

    public ChatGroupMemberEntity getGroupMemberEntity() {
        return groupMemberEntity;
    }

    public void setGroupMemberEntity(ChatGroupMemberEntity groupMemberEntity) {
        this.groupMemberEntity = groupMemberEntity;
    }
}
