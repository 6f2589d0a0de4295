/*
 * Result of checking whether a party's label is the user's own. It adds no fields and reports only
 * through the success, code or exception passed to the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 *返回确认聚会的标签是不是自己的标签
 */

public class ResponseHttpActivityTypeLikeUserEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityTypeLikeUserEvent(boolean success) {
        super(success);
    }

    public ResponseHttpActivityTypeLikeUserEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpActivityTypeLikeUserEvent(boolean success, Exception e) {
        super(success, e);
    }
}
