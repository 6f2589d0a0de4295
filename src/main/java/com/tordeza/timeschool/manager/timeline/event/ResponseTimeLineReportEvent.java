/*
 * Reply to a report on a feed, carrying only success and, through the two-argument constructor,
 * the server code.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 同学圈 动态举报的返回事件
 */
public class ResponseTimeLineReportEvent extends ResponseServerErrorEvent {

    public ResponseTimeLineReportEvent(boolean success) {
        super(success);
    }

    public ResponseTimeLineReportEvent(boolean success, int code) {
        super(success, code);
    }
}
