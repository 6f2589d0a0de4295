/*
 * Result of approving a group request. It carries the success flag with an error code or an
 * exception.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseGroupAllowPassEvent extends ResponseServerErrorEvent {
    public ResponseGroupAllowPassEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseGroupAllowPassEvent(boolean success, Exception e) {
        super(success, e);
    }
}
