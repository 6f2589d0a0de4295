/*
 * Result of updating an activity. It carries the updated PartyRoomEntity when built with one, and
 * its status and errors are passed to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 更新活动的结果
 */
public class ResponseHttpUpdateActivityEvent extends ResponseServerErrorEvent {
    public ResponseHttpUpdateActivityEvent(boolean success, PartyRoomEntity partyRoomEntity) {
        super(success);
        this.partyRoomEntity = partyRoomEntity;
    }

    public ResponseHttpUpdateActivityEvent(boolean success, int code) {
        super(success, code);
    }

    /**
     * Produces the same state as the (success, code) constructor. The reversed argument order only
     * adds an overload, and both pass success and then code to the base class.
     */
    public ResponseHttpUpdateActivityEvent(int code, boolean success) {
        super(success, code);
    }

    public ResponseHttpUpdateActivityEvent(boolean success, Exception e) {
        super(success, e);
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    /**
     * Null unless the entity constructor or setPartyRoomEntity sets it.
     */
    PartyRoomEntity partyRoomEntity;
}
