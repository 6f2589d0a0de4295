/*
 * Event that carries one received notice message. It is supplied through the only constructor and
 * can later be replaced with the setter.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

public class RequestNoticeChatGroupApplyRejectEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestNoticeChatGroupApplyRejectEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
