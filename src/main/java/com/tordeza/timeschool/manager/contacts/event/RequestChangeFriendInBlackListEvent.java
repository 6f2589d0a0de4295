package com.tordeza.timeschool.manager.contacts.event;

/**
 * Local change only: marks the user as blacklisted in the contact tables.
 */
public class RequestChangeFriendInBlackListEvent {
    private int uid;

    public RequestChangeFriendInBlackListEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
