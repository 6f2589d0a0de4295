/*
 * Party category request with no fields of its own; both parameter methods return null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestPartyCategoryEvent extends RequestServerHeadEvent {

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
