/*
 * Request event with no payload; both URL-parameter hooks return null, so it supplies no parameter
 * string of its own.
 */
package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestBlockListEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
