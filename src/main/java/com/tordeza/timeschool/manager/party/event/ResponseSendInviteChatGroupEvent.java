/*
 * Result of inviting a chat group into an activity: only a success flag, kept by the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 邀请群进入活动的结果
 */
public class ResponseSendInviteChatGroupEvent extends ResponseServerErrorEvent {

    public ResponseSendInviteChatGroupEvent(boolean success) {
        super(success);
    }
}
