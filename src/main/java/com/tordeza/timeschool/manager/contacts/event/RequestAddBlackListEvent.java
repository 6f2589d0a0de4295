/*
 * Names the user to add to the black list; the id becomes the whole path parameter, and no post
 * parameters are given.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestAddBlackListEvent extends RequestServerHeadEvent {
    private int rUid;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        // For example, rUid 12 gives "12".
        return rUid + "";
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public RequestAddBlackListEvent(int uid) {
        this.rUid = uid;
    }
}
