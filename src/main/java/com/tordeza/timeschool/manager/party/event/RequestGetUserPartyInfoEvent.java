/*
 * Request for a user's party information, keyed by rUid. Both toPostUrlParams and toPathUrlParams
 * return null, so rUid is reached only through getrUid and setrUid.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestGetUserPartyInfoEvent extends RequestServerHeadEvent {
    int rUid;

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }


    public RequestGetUserPartyInfoEvent(int rUid) {
        this.rUid = rUid;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
