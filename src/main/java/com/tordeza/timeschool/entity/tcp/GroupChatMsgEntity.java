package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Chat message of the GROUP_CHAT group: activity chat (103, radio 1030), where groupId is the
 * activity id, and group chat (104), where groupId is the chat group id.
 */
public class GroupChatMsgEntity extends ChatMessageEntity {

    @SerializedName("g")
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
