/*
 * Carries no data of its own: only success and, through the second constructor, the server code.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 发布或转发动态的返回事件
 */
public class ResponseTimeLineReleaseDynamicsEvent extends ResponseServerErrorEvent {

    public ResponseTimeLineReleaseDynamicsEvent(boolean success) {
        super(success);
    }

    public ResponseTimeLineReleaseDynamicsEvent(boolean success, int code) {
        super(success, code);
    }
}
