/*
 * Plain event object holding one int, rUid, which is set by the constructor and can be read or
 * replaced later.
 */
package com.tordeza.timeschool.manager.match.event;

public class RequestLikeLineSuccessOnChatEvent {

    int rUid;

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public RequestLikeLineSuccessOnChatEvent(int rUid) {
        this.rUid = rUid;
    }

}
