/*
 * Result of a party list request built on ResponseServerErrorEvent. The code and exception
 * constructors leave the list null and endActivityId at 0. The list constructor passes only
 * success to the base and stores the rooms plus an end activity id.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponsePartyListEvent extends ResponseServerErrorEvent {
    private List<PartyRoomEntity> partyListEntities;
    private int endActivityId;

    public ResponsePartyListEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponsePartyListEvent(boolean success, Exception exception) {
        super(success,exception);

    }

    public ResponsePartyListEvent(boolean success, List<PartyRoomEntity> partyListEntities, int page) {
        super(success);
        this.partyListEntities = partyListEntities;
        // The value passed as page is what getEndActivityId later returns.
        setEndActivityId(page);
    }

    public List<PartyRoomEntity> getPartyListEntities() {
        return partyListEntities;
    }

    public void setPartyRoomEntities(List<PartyRoomEntity> partyListEntities) {
        this.partyListEntities = partyListEntities;
    }

    public int getEndActivityId() {
        return endActivityId;
    }

    public void setEndActivityId(int endActivityId) {
        this.endActivityId = endActivityId;
    }
}
