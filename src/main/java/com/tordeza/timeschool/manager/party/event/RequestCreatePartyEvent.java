/*
 * Holds a party room for a create request; both parameter methods return null, so no query or path
 * text is produced from the room here and a consumer must read it through getPartyRoomEntity.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 创建活动事件
 */
public class RequestCreatePartyEvent extends RequestServerHeadEvent {
    private PartyRoomEntity partyRoomEntity;

    public RequestCreatePartyEvent(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    @Override
    public String toPostUrlParams() {
        StringBuffer postUrlParams = new StringBuffer();

        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
