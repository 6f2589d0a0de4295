/*
 * Request event for replying to a comment; it holds no data, and both parameter methods return
 * null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 同学圈 评论的回复事件
 */
public class RequestTimeLineReplyCommentEvent extends RequestServerHeadEvent{
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
