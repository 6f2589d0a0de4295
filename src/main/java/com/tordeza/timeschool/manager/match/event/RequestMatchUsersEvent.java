/*
 * Request event that contributes nothing of its own: both the POST parameter builder and the path
 * parameter builder return null.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestMatchUsersEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
