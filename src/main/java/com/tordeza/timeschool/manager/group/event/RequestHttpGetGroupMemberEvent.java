/*
 * Requests the member list of one group; the group id, fixed at construction, is read through
 * getGroupId and no query parameters are built.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

/**
 * Describe：获取群成员列表的事件类
 */

public class RequestHttpGetGroupMemberEvent extends RequestServerHeadByQueryMapEvent {
    private int groupId;

    public RequestHttpGetGroupMemberEvent(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns null: the group id is in the url.
     */
    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }

    public int getGroupId() {
        return groupId;
    }
}
