/*
 * Result of accepting an invitation to join an activity. It adds no fields, and each constructor
 * passes its success flag, code or exception straight to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 邀请结果的回调
 */
public class ResponseAcceptJoinActivityEvent extends ResponseServerErrorEvent{

    public ResponseAcceptJoinActivityEvent(boolean success) {
        super(success);
    }

    public ResponseAcceptJoinActivityEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseAcceptJoinActivityEvent(boolean success, Exception e) {
        super(success, e);
    }
}
