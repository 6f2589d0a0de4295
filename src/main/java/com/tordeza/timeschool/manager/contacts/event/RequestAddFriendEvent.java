/*
 * Request to add one user as a friend, identified by rUid; only the path parameter is built, while
 * the post and encoding hooks return null.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestAddFriendEvent extends RequestServerHeadEvent {
    private int rUid;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        // The value is the target rUid, e.g. 12 gives "uId=12".
        return "uId=" + rUid;
    }

    @Override
    public String toEnCodeingFromChinaParams(String value) {
        return null;
    }

    public int getRUid() {
        return rUid;
    }

    public void setRUid(int uid) {
        this.rUid = uid;
    }

    /**
     * Sets rUid directly; setRUid can change it before the path is built.
     */
    public RequestAddFriendEvent(int rUid) {
        this.rUid = rUid;
    }
}
