/*
 * Event object that carries one received notice message. The message can be replaced after
 * construction through the setter, and the class does nothing else with it.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

public class RequestActivityGetOutRoomEvent {
    public RequestActivityGetOutRoomEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    ReceiveNoticeMsgEntity noticeMsgEntity;
}
