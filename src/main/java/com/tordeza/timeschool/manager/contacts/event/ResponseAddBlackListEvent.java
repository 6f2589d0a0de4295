package com.tordeza.timeschool.manager.contacts.event;

/**
 * Posted when the server has taken the user into the blacklist, with the code it answered.
 */
public class ResponseAddBlackListEvent {
    private int code;

    public ResponseAddBlackListEvent(int code) {
        this.code = code;
    }
}
