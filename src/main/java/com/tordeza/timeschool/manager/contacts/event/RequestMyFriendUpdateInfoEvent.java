/*
 * Wraps one received notice message, passed to the constructor and replaceable through the setter;
 * no other data travels with this event.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

public class RequestMyFriendUpdateInfoEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestMyFriendUpdateInfoEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
