package com.tordeza.timeschool.manager.contacts.event;

/**
 * Posted when the server has taken the user out of the blacklist.
 */
public class ResponseRemoveBlackListEvent {
    private int uid;

    public ResponseRemoveBlackListEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
