/*
 * Turns a party room into the parameter map for creating a party, reading every value from the
 * entity at the moment getQueryMap runs, so the room must be set and non-null by then.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建活动
 */
public class RequestCreatePartyRoomEvent extends RequestServerHeadByQueryMapEvent {
    private PartyRoomEntity partyRoomEntity;

    public RequestCreatePartyRoomEvent(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }


    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("activityName", partyRoomEntity.getActivityName());
        // The room's type id is sent under the key "categoryId"; numbers and the apply flag are
        // turned into text by concatenation, so a type id of 3 becomes "3" and a true flag becomes
        // "true".
        map.put("categoryId", partyRoomEntity.getTypeId() + "");
        map.put("beginTime", partyRoomEntity.getBeginTime() + "");
        map.put("endTime", partyRoomEntity.getEndTime() + "");
        map.put("peopleLimit", partyRoomEntity.getPeopleLimit() + "");
        map.put("longitude", partyRoomEntity.getLongitude() + "");
        map.put("latitude", partyRoomEntity.getLatitude() + "");
        // The note key appears only for a non-empty note, while name and address are put as they
        // are, null included.
        if( partyRoomEntity.getNote() != null && !"".equals(partyRoomEntity.getNote()) ){
            map.put("note", partyRoomEntity.getNote());
        }
        map.put("apply", partyRoomEntity.isApply() + "");
        map.put("address", partyRoomEntity.getAddress());

        return map;
    }
}
