/*
 * Request event for reporting a feed entry, holding only the entry's id; both parameter methods
 * return null, so the id is written into neither form.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 同学圈 动态的举报事件请求
 */
public class RequestTimeLineReportEvent extends RequestServerHeadEvent{

    private int timeLineId;

    public RequestTimeLineReportEvent(int timeLineId) {
        this.timeLineId = timeLineId;
    }

    public int getTimeLineId() {
        return timeLineId;
    }

    public void setTimeLineId(int timeLineId) {
        this.timeLineId = timeLineId;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
