/*
 * Result of creating an activity: on success it carries the created room, and otherwise the server
 * code is kept by the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 创建活动的结果
 */
public class ResponseCreatePartyRoomEvent extends ResponseServerErrorEvent {
    PartyRoomEntity partyRoomEntity;

    /**
     * Only this constructor sets the room; the code form leaves it null.
     */
    public ResponseCreatePartyRoomEvent(boolean success, PartyRoomEntity partyRoomEntity) {
        super(success);
        this.partyRoomEntity = partyRoomEntity;
    }

    /**
     * The arguments here are code first, then success, the other way round from the room form.
     */
    public ResponseCreatePartyRoomEvent(int code, boolean success) {
        super(code, success);
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }
}
