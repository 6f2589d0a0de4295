/*
 * Describes rejecting one user's request to join a group; the group and user ids, fixed at
 * construction, are read through getters, so no query map is built.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

/**
 * Describe：拒绝用户入群申请的事件类
 */

public class RequestGroupRefuseEvent extends RequestServerHeadByQueryMapEvent {
    private int groupId;
    private int userId;

    public RequestGroupRefuseEvent(int groupId, int userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    /**
     * Returns null: group and user are both in the url.
     */
    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }
}
