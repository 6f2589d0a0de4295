/*
 * Result of a party detail request, adding one PartyRoomEntity to the success, code or exception
 * state kept by ResponseServerErrorEvent. Both error constructors leave the entity null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponsePartyDetailEvent extends ResponseServerErrorEvent {
    private PartyRoomEntity partyRoomEntity;
    /**
     * Takes code before success, the reverse of the two-argument constructor, yet forwards them to
     * super in (success, code) order.
     */
    public ResponsePartyDetailEvent(int code, boolean success, PartyRoomEntity getPartyRoomEntity) {
        super(success,code);
        this.partyRoomEntity = getPartyRoomEntity;
    }

    public ResponsePartyDetailEvent(boolean success, int code) {
        super(success,code);
    }

    public ResponsePartyDetailEvent(boolean success, Exception exception) {
        super(success,exception);

    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity getPartyRoomEntity) {
        this.partyRoomEntity = getPartyRoomEntity;
    }
}
