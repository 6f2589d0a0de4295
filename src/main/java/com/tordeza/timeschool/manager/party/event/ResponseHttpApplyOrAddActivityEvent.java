/*
 * Result of applying to or joining an activity. It holds no data of its own; each constructor
 * forwards success, a code or an exception to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 申请或加入活动的结果
 */
public class ResponseHttpApplyOrAddActivityEvent extends ResponseServerErrorEvent {
    public ResponseHttpApplyOrAddActivityEvent(boolean success) {
        super(success);
    }

    public ResponseHttpApplyOrAddActivityEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpApplyOrAddActivityEvent(boolean success, Exception e) {
        super(success, e);
    }
}
