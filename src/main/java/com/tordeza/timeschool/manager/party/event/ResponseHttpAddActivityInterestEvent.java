/*
 * Result of adding one of the user's interests. It adds no fields; each constructor forwards
 * success, an exception or a code to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 添加用户的兴趣接口
 */
public class ResponseHttpAddActivityInterestEvent extends ResponseServerErrorEvent {
    public ResponseHttpAddActivityInterestEvent(boolean success) {
        super(success);
    }

    public ResponseHttpAddActivityInterestEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpAddActivityInterestEvent(boolean success, int code) {
        super(success, code);
    }
}
