/*
 * Request event carrying one group member. getQueryMap creates a new map on every call, holding
 * only the key uid mapped to the member's id as a string.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestGroupDeleteMemberEvent extends RequestServerHeadByQueryMapEvent {

    private ChatGroupMemberEntity chatGroupMemberEntity;

    public RequestGroupDeleteMemberEvent(ChatGroupMemberEntity chatGroupMemberEntity) {
        this.chatGroupMemberEntity = chatGroupMemberEntity;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        // A null member, from the constructor or the setter, causes a NullPointerException here.
        // If getUid returns 300, the entry is uid → "300", and no other keys are added.
        map.put("uid",""+chatGroupMemberEntity.getUid());
        return map;
    }

    public ChatGroupMemberEntity getChatGroupMemberEntity() {
        return chatGroupMemberEntity;
    }

    public void setChatGroupMemberEntity(ChatGroupMemberEntity chatGroupMemberEntity) {
        this.chatGroupMemberEntity = chatGroupMemberEntity;
    }
}
