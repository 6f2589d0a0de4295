package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Result of a friend application. The code tells a sent application from an existing
 * friendship.
 */
public class ResponseApplyAddFriendEvent extends ResponseServerErrorEvent {

    public ResponseApplyAddFriendEvent(int code, boolean success) {
        super(code, success);
    }
}
