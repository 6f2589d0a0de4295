/*
 * Request with no parameters for the unread count of one's own feeds: both parameter builders
 * return null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求首页未读动态数（自己的动态统计）
 */
public class RequestRefreshFeedPillEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
