/*
 * Carries the id of a user to follow; getQueryMap returns null, so no query entries come from this
 * class.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

public class RequestAddFollowingEvent extends RequestServerHeadByQueryMapEvent {
    private int userId;

    public RequestAddFollowingEvent(int userId) {
        this.userId = userId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Overrides the base setter, so calls made through the base type update this id.
     */
    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
