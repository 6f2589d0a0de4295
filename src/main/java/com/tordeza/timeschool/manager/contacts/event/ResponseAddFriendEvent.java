/*
 * Holds the result of a friend request: whether it applied and, optionally, a uid.
 */
package com.tordeza.timeschool.manager.contacts.event;

public class ResponseAddFriendEvent {

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean apply;
    public int uid;

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    /**
     * Leaves uid at Java's default 0, so readers cannot tell a missing uid from a real uid of 0.
     */
    public ResponseAddFriendEvent(boolean apply) {
        this.apply = apply;
    }

    public ResponseAddFriendEvent(boolean apply, int uid) {
        this.apply = apply;
        this.uid = uid;
    }
}
