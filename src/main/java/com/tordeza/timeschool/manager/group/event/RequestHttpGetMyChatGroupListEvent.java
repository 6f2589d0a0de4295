/*
 * Request for the user's chat group list. Both parameter methods return null, so it carries no
 * parameters.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * Describe：获取我的群列表事件
 */

public class RequestHttpGetMyChatGroupListEvent extends RequestServerHeadEvent {

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
