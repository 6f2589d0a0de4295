/*
 * Request that adds members to a group, sending the group id and a comma-joined list of user ids
 * as query parameters.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestGroupAddMemberEvent extends RequestServerHeadByQueryMapEvent {
    private Integer[] uids;
    private int groupId;

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        if (getUids() != null && getUids().length > 0) {
            StringBuffer uidBuf = new StringBuffer();
            for (Integer uid : getUids())
                uidBuf.append(uid + ",");
            // Removes the trailing comma added after the last id.
            map.put("uids", uidBuf.substring(0, uidBuf.length() - 1));
        }
        map.put("groupId", "" + groupId);
        return map;
    }

    public RequestGroupAddMemberEvent(Integer[] uids, int groupId) {
        this.uids = uids;
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Integer[] getUids() {
        return uids;
    }

    public void setUids(Integer[] uids) {
        this.uids = uids;
    }
}
