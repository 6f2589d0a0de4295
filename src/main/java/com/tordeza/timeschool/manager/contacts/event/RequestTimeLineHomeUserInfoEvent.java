package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * Fetches the user shown on a timeline home page; the user id is the whole path parameter.
 */
public class RequestTimeLineHomeUserInfoEvent extends RequestServerHeadEvent {
    private int id;

    public RequestTimeLineHomeUserInfoEvent(int id) {
        this.id = id;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    /**
     * Bare decimal id, e.g. 8 gives "8".
     */
    @Override
    public String toPathUrlParams() {
        return id + "";
    }

    public int getId() {
        return id;
    }
}
