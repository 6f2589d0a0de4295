/*
 * Result event extending ResponseServerErrorEvent, built from a success flag plus an int code, an
 * exception, or a ChatGroupMemberEntity. The member field is filled only by the last of those, so
 * in the code and exception cases it stays null until setGroupMemberEntity is called.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseGroupDeleteMemberEvent extends ResponseServerErrorEvent {

    private ChatGroupMemberEntity groupMemberEntity;

    public ResponseGroupDeleteMemberEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseGroupDeleteMemberEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseGroupDeleteMemberEvent(boolean success, ChatGroupMemberEntity groupMemberEntity) {
        super(success);
        this.groupMemberEntity = groupMemberEntity;
    }

    public ChatGroupMemberEntity getGroupMemberEntity() {
        return groupMemberEntity;
    }

    public void setGroupMemberEntity(ChatGroupMemberEntity groupMemberEntity) {
        this.groupMemberEntity = groupMemberEntity;
    }
}
