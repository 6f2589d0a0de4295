/*
 * Request event for another user's profile page; it holds no data, and both parameter methods
 * return null.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求 别人的个人中心
 */
public class RequestUserAnyOneEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
