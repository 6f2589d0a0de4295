/*
 * Result of setting an activity cover: on success it holds the updated room, and otherwise the
 * server code is kept by the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 设置活动封面的结果
 */
public class ResponseUpdatePartyCoverEvent extends ResponseServerErrorEvent {
    PartyRoomEntity partyRoom;

    /**
     * Only this constructor sets the room; the code form leaves it null.
     */
    public ResponseUpdatePartyCoverEvent(boolean success, PartyRoomEntity partyRoom) {
        super(success);
        this.partyRoom = partyRoom;
    }

    /**
     * The arguments are code first, then success, as in the create-room result.
     */
    public ResponseUpdatePartyCoverEvent(int code, boolean success) {
        super(code, success);
    }

    public PartyRoomEntity getPartyRoom() {
        return partyRoom;
    }
}
