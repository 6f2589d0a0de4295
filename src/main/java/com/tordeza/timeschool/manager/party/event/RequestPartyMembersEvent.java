/*
 * Request for a party's members. toPostUrlParams sends the party id under the key activityId, so
 * partyId 15 gives "activityId=15", and toPathUrlParams returns null. loadUserInfo never enters
 * the parameters and is read only through isLoadUserInfo.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestPartyMembersEvent extends RequestServerHeadEvent{
    private int partyId;
    private boolean loadUserInfo;

    public RequestPartyMembersEvent(int partyId,boolean loadUserInfo) {
        this.partyId = partyId;
        this.loadUserInfo = loadUserInfo;
    }

    /**
     * Leaves loadUserInfo at its default false.
     */
    public RequestPartyMembersEvent(int partyId) {
        this.partyId = partyId;
    }

    @Override
    public String toPostUrlParams() {
        StringBuffer stringBuffer = new StringBuffer("activityId=");
        stringBuffer.append(partyId);
        return stringBuffer.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public int getPartyId() {
        return partyId;
    }

    public boolean isLoadUserInfo() {
        return loadUserInfo;
    }

    public void setLoadUserInfo(boolean loadUserInfo) {
        this.loadUserInfo = loadUserInfo;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }
}
