/*
 * Adds a label to a user's activity type: the type id goes under "typeId" and the label text under
 * "impression", the same two keys RequestHttpActivityTypeUserRemoveLabelEvent sends. Both values
 * are set once, in the constructor.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpActivityTypeUserAddLabelEvent extends RequestServerHeadByQueryMapEvent {

    int typeId;
    String label;

    public RequestHttpActivityTypeUserAddLabelEvent( int typeId, String label) {
        this.typeId = typeId;
        this.label = label;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId+"");
        map.put("impression", label);

        return map;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getLabel() {
        return label;
    }
}
