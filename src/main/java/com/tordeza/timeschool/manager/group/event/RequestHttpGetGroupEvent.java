/*
 * Requests one group's info by id, sending the id as the path parameter and no post parameters.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * Describe：根据群id获取群信息的事件类
 */

public class RequestHttpGetGroupEvent extends RequestServerHeadEvent {
    private int groupId;

    public RequestHttpGetGroupEvent(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toPostUrlParams() {
        // The group id travels only in the path, so there is nothing to post.
        return null;
    }

    /**
     * The bare group id, e.g. 1024 gives "1024".
     */
    @Override
    public String toPathUrlParams() {
        return groupId + "";
    }

    public int getGroupId() {
        return groupId;
    }
}
