/*
 * Carries a notice message pushed over TCP saying an activity call was accepted. The message is
 * set once in the constructor and only read after.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * TCP的 活动唤起接受通知
 */
public class ResponseTcpNoticeActivityCallAcceptEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public ResponseTcpNoticeActivityCallAcceptEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }
}
