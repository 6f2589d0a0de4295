/*
 * Describes approving one user's request to join a group; the group, user and originating notice
 * are fixed at construction and read back through getters, since no query map is built.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

/**
 * Describe：同意用户入群申请的事件类
 */

public class RequestGroupAllowPassEvent extends RequestServerHeadByQueryMapEvent {
    private int groupId;
    private int userId;
    //申请的通知，同意后删除
    private ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestGroupAllowPassEvent(int groupId, int userId, ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.groupId = groupId;
        this.userId = userId;
        this.noticeMsgEntity = noticeMsgEntity;
    }

    /**
     * Returns null: group and user are both in the url.
     */
    @Override
    public Map<String, String> getQueryMap() {
        // Callers of getQueryMap must handle a null result here rather than an empty map.
        return null;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * May be null if the caller passed none; the constructor does not check it.
     */
    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }
}
