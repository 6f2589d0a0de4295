package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 被唤起者接受活动唤起的请求
 */
public class RequestAcceptJoinActivityEvent extends RequestServerHeadByQueryMapEvent {
    private Integer uid;
    private PartyRoomEntity partyRoomEntity;

    public RequestAcceptJoinActivityEvent(Integer uid, PartyRoomEntity partyRoomEntity) {
        this.uid = uid;
        this.partyRoomEntity = partyRoomEntity;
    }

    /**
     * The accepting user and the room's activity id, e.g. uid 7 and room 42 give uid=7 and
     * activityId=42. The room must be set.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + uid);
        map.put("activityId", "" + partyRoomEntity.getActivityId());
        return map;
    }
}
