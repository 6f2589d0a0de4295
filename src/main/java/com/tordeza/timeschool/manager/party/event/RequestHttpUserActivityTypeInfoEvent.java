/*
 * Asks for a user's information within one activity type, sending the type id as "typeId" and the
 * user id as "uid".
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的类别信息
 */
public class RequestHttpUserActivityTypeInfoEvent extends RequestServerHeadByQueryMapEvent {

    int typeId;
    int userId;

    public RequestHttpUserActivityTypeInfoEvent(int typeId, int userId) {
        this.typeId = typeId;
        this.userId = userId;
    }


    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId + "");
        map.put("uid", userId + "");
        return map;
    }

    /**
     * This constructor leaves userId at 0, so type 5 builds {"typeId":"5","uid":"0"}, and no
     * setter can change the user id afterwards.
     */
    public RequestHttpUserActivityTypeInfoEvent(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getUserId() {
        return userId;
    }


    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
