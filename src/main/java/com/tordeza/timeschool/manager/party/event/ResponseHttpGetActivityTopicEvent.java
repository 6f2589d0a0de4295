/*
 * Result of fetching an activity's topic. It carries the PartyRoomEntity given to the entity
 * constructor, while the base class holds success, code or exception.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 获取活动主题的结果
 */

public class ResponseHttpGetActivityTopicEvent extends ResponseServerErrorEvent {
    public ResponseHttpGetActivityTopicEvent(boolean success, PartyRoomEntity partyRoomEntity) {
        super(success);
        this.partyRoomEntity = partyRoomEntity;
    }

    public ResponseHttpGetActivityTopicEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpGetActivityTopicEvent(boolean success, Exception e) {
        super(success, e);
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    /**
     * Null after the code and exception constructors. It is set only by the entity constructor or
     * the setter.
     */
    PartyRoomEntity partyRoomEntity;
}
