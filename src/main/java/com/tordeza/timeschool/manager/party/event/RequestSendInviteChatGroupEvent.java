/*
 * Carries a party room and the chat groups to invite to it; it has no request base class and
 * builds no parameters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;

import java.util.List;

/**
 * 邀请多个聊天室加入活动
 *
 */
public class RequestSendInviteChatGroupEvent {

    private PartyRoomEntity partyRoomEntity;
    private List<ChatGroupEntity> roomEntities;

    public RequestSendInviteChatGroupEvent(PartyRoomEntity partyRoomEntity, List<ChatGroupEntity> roomEntities) {
        this.partyRoomEntity = partyRoomEntity;
        // The list is stored by reference, not copied, so changes the caller makes to it later
        // show through getRoomEntities.
        this.roomEntities = roomEntities;
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public List<ChatGroupEntity> getRoomEntities() {
        return roomEntities;
    }

    public void setRoomEntities(List<ChatGroupEntity> roomEntities) {
        this.roomEntities = roomEntities;
    }
}
