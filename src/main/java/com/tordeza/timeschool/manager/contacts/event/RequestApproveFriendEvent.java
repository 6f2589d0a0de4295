/*
 * Request for approving a friend, carrying only the other user's id, rUid. toPathUrlParams returns
 * it as decimal text, so 57 gives "57", and toPostUrlParams returns null.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestApproveFriendEvent extends RequestServerHeadEvent{
    private int rUid;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return rUid + "";
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public RequestApproveFriendEvent(int rUid) {
        this.rUid = rUid;
    }
}
