/*
 * Marks a request for operations notices and news; it carries no data, and both parameter methods
 * return null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求运营的公告新闻
 */
public class RequestOperationTopicsEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
