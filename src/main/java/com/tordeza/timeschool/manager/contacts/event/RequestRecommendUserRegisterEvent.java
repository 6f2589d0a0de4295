/*
 * Wraps a single ReceiveNoticeMsgEntity given at construction; the setter can replace it, and the
 * event holds nothing else.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

public class RequestRecommendUserRegisterEvent {
    ReceiveNoticeMsgEntity msgEntity;

    public ReceiveNoticeMsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(ReceiveNoticeMsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    public RequestRecommendUserRegisterEvent(ReceiveNoticeMsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }
}
