package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 删除一条动态的返回事件
 */
public class ResponseTimeLineRemoveEvent extends ResponseServerErrorEvent {

    //被删除的动态 id
    private int feedId;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseTimeLineRemoveEvent(boolean success, int feedId) {
        super(success);
        this.feedId = feedId;
    }

    /**
     * This constructor leaves feedId at 0. Read only code and success from such events.
     */
    public ResponseTimeLineRemoveEvent(int code, boolean success) {
        super(code, success);
    }

    public int getFeedId() {
        return feedId;
    }
}
