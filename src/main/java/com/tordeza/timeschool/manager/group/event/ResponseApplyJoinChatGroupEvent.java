/*
 * Result of applying to join a chat group. It holds only the success flag, plus an error code or
 * exception passed to the parent.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseApplyJoinChatGroupEvent extends ResponseServerErrorEvent {

    public ResponseApplyJoinChatGroupEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseApplyJoinChatGroupEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseApplyJoinChatGroupEvent(boolean success) {
        super(success);
    }
}
