/*
 * Reports whether moving a feed to a board worked; the two-argument form also carries the server's
 * result code.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Describe：把feed移动到板块的返回事件类
 */

public class ResponseMoveFeedToBoardEvent extends ResponseServerErrorEvent {

    public ResponseMoveFeedToBoardEvent(boolean success) {
        super(success);
    }

    public ResponseMoveFeedToBoardEvent(int code, boolean success) {
        super(code, success);
    }
}
