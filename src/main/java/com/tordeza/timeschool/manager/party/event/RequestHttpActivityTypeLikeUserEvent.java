/*
 * Sends an activity type id and a target user id as "typeId" and "toUid"; with no setters the two
 * values are fixed by the constructor, so type 4 and user 9 give {"typeId":"4","toUid":"9"}.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpActivityTypeLikeUserEvent extends RequestServerHeadByQueryMapEvent {


    int typeId;
    int toUid;

    public RequestHttpActivityTypeLikeUserEvent(int typeId, int toUid) {
        this.typeId = typeId;
        this.toUid = toUid;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId+"");
        map.put("toUid", toUid+"");

        return map;
    }

}
