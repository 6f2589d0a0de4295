/*
 * Event that carries one received notice message. There is no no-arg constructor, so the entity is
 * supplied at creation and can be replaced later.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * Describe：群申请事件
 */

public class RequestNoticeChatGroupApplyEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestNoticeChatGroupApplyEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
