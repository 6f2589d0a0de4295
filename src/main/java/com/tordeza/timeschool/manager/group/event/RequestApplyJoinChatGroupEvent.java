/*
 * Holds a group id and the applicant's reason for a join request; the reason goes into the query
 * map while the id is read through getGroupId.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：申请加入群的事件类
 */

public class RequestApplyJoinChatGroupEvent extends RequestServerHeadByQueryMapEvent {
    private int groupId;
    private String reason;

    public RequestApplyJoinChatGroupEvent(int groupId, String reason) {
        this.groupId = groupId;
        this.reason = reason;
    }

    /**
     * Only the reason is sent; the group id is part of the url.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        // A null reason is stored as is, since HashMap accepts null values.
        map.put("reason", reason);
        return map;
    }

    public int getGroupId() {
        return groupId;
    }
}
