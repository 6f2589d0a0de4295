/*
 * Result of applying as a pioneer user: a success flag and, in the second form, an error code,
 * both kept by the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 申请先锋用户的结果
 */
public class ResponseApplyPioneerUserEvent extends ResponseServerErrorEvent {

    public ResponseApplyPioneerUserEvent(boolean success) {
        super(success);
    }

    public ResponseApplyPioneerUserEvent(boolean success, int code) {
        super(success, code);
    }
}
