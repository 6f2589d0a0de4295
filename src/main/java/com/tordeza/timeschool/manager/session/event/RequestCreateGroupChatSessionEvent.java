/*
 * Carries a chat group and two flags, create and join, as an event payload for a group chat
 * session request. Unlike the activity request, its setters return void, so the flags must be set
 * in separate statements.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;

public class RequestCreateGroupChatSessionEvent {
    /**
     * Package-private, so classes in this event package can read or replace the group without the
     * accessors.
     */
    ChatGroupEntity groupEntity;

    public RequestCreateGroupChatSessionEvent(ChatGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    public ChatGroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(ChatGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    /**
     * Both flags stay false until their setters are called.
     */
    private boolean create;
    private boolean join;

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
