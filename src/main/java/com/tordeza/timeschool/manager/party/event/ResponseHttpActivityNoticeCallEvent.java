/*
 * Result of sending activity invitation notices. When built with a count it carries callCount;
 * otherwise only the base class holds the code or exception.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 *   活动邀请通知
 */
public class ResponseHttpActivityNoticeCallEvent extends ResponseServerErrorEvent {


    public ResponseHttpActivityNoticeCallEvent(int code, boolean success) {
        super(code, success);
    }

    public ResponseHttpActivityNoticeCallEvent(boolean success, int callCount) {
        super(success);
        this.callCount = callCount;
    }

    public ResponseHttpActivityNoticeCallEvent(boolean success, Exception e) {
        super(success, e);
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public int getCallCount() {
        return callCount;
    }

    /**
     * Stays 0 after the code and exception constructors unless setCallCount is called.
     */
    int callCount;

}
