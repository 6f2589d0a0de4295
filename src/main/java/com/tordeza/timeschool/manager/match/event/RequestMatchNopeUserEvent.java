/*
 * Request event that puts its single int, pUid, into the URL path. It returns null for POST body
 * parameters.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestMatchNopeUserEvent extends RequestServerHeadEvent {
    private int pUid;

    public RequestMatchNopeUserEvent(int p_uid) {
        this.pUid = p_uid;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        // Empty-string concatenation yields the decimal form of the id: 1005 becomes "1005", and 0
        // becomes "0".
        return pUid+"";
    }

    public int getpUid() {
        return pUid;
    }

    public void setpUid(int pUid) {
        this.pUid = pUid;
    }
}
