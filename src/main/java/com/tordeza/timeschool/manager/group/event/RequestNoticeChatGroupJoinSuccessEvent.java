/*
 * Event that carries one received notice message. The entity is set through the sole constructor,
 * and the setter can replace it afterwards.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * Describe：群通知加入成功事件
 */

public class RequestNoticeChatGroupJoinSuccessEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestNoticeChatGroupJoinSuccessEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
