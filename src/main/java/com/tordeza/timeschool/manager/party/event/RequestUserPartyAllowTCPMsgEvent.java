/*
 * Wraps one ReceiveNoticeMsgEntity as an event for a TCP message that allows a user into a party.
 * The entity is kept by reference and can be swapped through the setter.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * 发送TCP请求消息，确定聚会允许用户参见
 */

public class RequestUserPartyAllowTCPMsgEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestUserPartyAllowTCPMsgEvent(ReceiveNoticeMsgEntity noticeMsgEntity){
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
