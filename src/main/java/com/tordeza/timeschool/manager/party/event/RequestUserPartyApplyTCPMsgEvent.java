/*
 * Wraps one ReceiveNoticeMsgEntity as an event for a TCP message applying to join a party. The
 * entity is held by reference and can be replaced through the setter.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * 发送消息请求，申请参加某个聚会事件
 */
public class RequestUserPartyApplyTCPMsgEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public RequestUserPartyApplyTCPMsgEvent(ReceiveNoticeMsgEntity noticeMsgEntity){
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
