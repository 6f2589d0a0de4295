/*
 * Event that carries one received notice message. The entity must be given to the constructor and
 * can later be swapped through the setter.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * Describe：此事件为显示同意加入群后的事件
 */

public class RequestNoticeChatGroupAllowEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestNoticeChatGroupAllowEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
