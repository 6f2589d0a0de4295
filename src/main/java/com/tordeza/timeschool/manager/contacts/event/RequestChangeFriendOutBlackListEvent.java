package com.tordeza.timeschool.manager.contacts.event;

/**
 * Local change only: takes the user out of the blacklist in the contact tables.
 */
public class RequestChangeFriendOutBlackListEvent {
    private int uid;

    public RequestChangeFriendOutBlackListEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
