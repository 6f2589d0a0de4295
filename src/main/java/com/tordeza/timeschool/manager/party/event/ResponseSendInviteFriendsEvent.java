/*
 * Result of inviting friends into an activity: only a success flag, kept by the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 邀请好友进入活动的结果
 */
public class ResponseSendInviteFriendsEvent extends ResponseServerErrorEvent {

    public ResponseSendInviteFriendsEvent(boolean success) {
        super(success);
    }
}
