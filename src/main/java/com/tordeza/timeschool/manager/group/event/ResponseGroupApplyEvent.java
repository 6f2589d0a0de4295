/*
 * Result of a group application, holding a success flag and code.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseGroupApplyEvent extends ResponseServerErrorEvent {
    public ResponseGroupApplyEvent(boolean success, int code) {
        super(success, code);
    }
}
