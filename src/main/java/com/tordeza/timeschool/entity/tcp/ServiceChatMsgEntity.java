package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Chat message the client sends for service (105) and group (104) sessions: a single chat to the
 * session's receiver, with the group id when there is one. MsgManager tests it before
 * ChatSingleMsgEntity, and its handler takes a ChatSingleMsgEntity.
 */
public class ServiceChatMsgEntity extends ChatSingleMsgEntity {

    @SerializedName("g")
    private int groupId;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
