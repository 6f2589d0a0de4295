/*
 * Result of refusing a group request. It carries the success flag with an error code or an
 * exception.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Describe：群拒绝返回事件
 */

public class ResponseGroupRefuseEvent extends ResponseServerErrorEvent {
    public ResponseGroupRefuseEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseGroupRefuseEvent(boolean success, Exception e) {
        super(success, e);
    }
}
