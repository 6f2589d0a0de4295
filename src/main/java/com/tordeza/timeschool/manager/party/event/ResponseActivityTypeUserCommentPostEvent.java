/*
 * Result of posting a user comment on an activity type. It adds no state; its three constructors
 * forward success, an exception or a code to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseActivityTypeUserCommentPostEvent extends ResponseServerErrorEvent {

    public ResponseActivityTypeUserCommentPostEvent(boolean success) {
        super(success);
    }

    public ResponseActivityTypeUserCommentPostEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseActivityTypeUserCommentPostEvent(boolean success, int code) {
        super(success, code);
    }
}
