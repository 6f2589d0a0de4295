/*
 * Result of cancelling an activity: the server code and success flag, passed straight to the base
 * class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 取消活动的结果
 */
public class ResponsePartyCancelEvent extends ResponseServerErrorEvent {

    public ResponsePartyCancelEvent(int code, boolean success) {
        super(code, success);
    }
}
