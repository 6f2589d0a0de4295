/*
 * Names the user to take off the black list; the id alone forms the path parameter, so rUid 12
 * gives "12", and the post hook returns null.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestRemoveBlackListEvent extends RequestServerHeadEvent {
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

    public RequestRemoveBlackListEvent(int rUid) {
        this.rUid = rUid;
    }
}
