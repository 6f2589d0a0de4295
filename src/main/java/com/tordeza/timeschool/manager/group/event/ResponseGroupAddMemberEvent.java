/*
 * Result of adding a member to a group. It carries the member entity or a failure detail, which is
 * either an error code or an exception passed to the parent.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Describe：群添加成员的返回事件
 */

public class ResponseGroupAddMemberEvent extends ResponseServerErrorEvent {
    private ChatGroupMemberEntity chatGroupMemberEntity;

    /**
     * Only this constructor or the setter fills the member. With the code and exception forms
     * getChatGroupMemberEntity returns null.
     */
    public ResponseGroupAddMemberEvent(boolean success, ChatGroupMemberEntity chatGroupMemberEntity) {
        super(success);
        this.chatGroupMemberEntity = chatGroupMemberEntity;
    }

    public ResponseGroupAddMemberEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseGroupAddMemberEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ChatGroupMemberEntity getChatGroupMemberEntity() {
        return chatGroupMemberEntity;
    }

    public void setChatGroupMemberEntity(ChatGroupMemberEntity chatGroupMemberEntity) {
        this.chatGroupMemberEntity = chatGroupMemberEntity;
    }
}
