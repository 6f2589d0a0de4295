/*
 * Carries a notice message pushed over TCP for an activity call. The message is set once in the
 * constructor and only read after.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

/**
 * TCP的 活动唤起通知
 */
public class ResponseTcpNoticeActivityCallEvent {
    ReceiveNoticeMsgEntity noticeMsgEntity;

    public ResponseTcpNoticeActivityCallEvent(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }
}
