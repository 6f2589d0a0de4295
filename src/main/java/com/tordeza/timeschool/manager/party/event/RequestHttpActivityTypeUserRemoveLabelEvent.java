/*
 * Removes a label from a user's activity type, sending the label text as "impression" and the type
 * id as "typeId". The values come only from the constructor, and a type id of 4 is sent as "4".
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpActivityTypeUserRemoveLabelEvent extends RequestServerHeadByQueryMapEvent {


    int typeId;
    String text;


    public RequestHttpActivityTypeUserRemoveLabelEvent(int typeId, String text) {
        this.typeId = typeId;
        this.text = text;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("impression", text);
        map.put("typeId", typeId+"");

        return map;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getText() {
        return text;
    }
}
