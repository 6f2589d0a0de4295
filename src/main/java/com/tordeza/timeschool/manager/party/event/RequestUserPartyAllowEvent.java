/*
 * Carries a decision on a user's application to a party. The party id, the applicant's uid and a
 * status become form-style POST parameters through toPostUrlParams. The UserApplyPartyEntity
 * travels inside the event but is never part of those parameters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestUserPartyAllowEvent extends RequestServerHeadEvent {
    /**
     * Values for status: ok is 1 and no is 0. The constructor and setStatus accept any int and do
     * not check it against these.
     */
    public static int ok = 1;
    public static int no = 0;
    private int partyId;
    private int rUid;
    private int status;
    UserApplyPartyEntity userApplyParty;

    public RequestUserPartyAllowEvent(int partyId,int rUid,int status,UserApplyPartyEntity userApplyParty){
        this.partyId = partyId;
        this.rUid = rUid;
        this.status = status;
        this.userApplyParty = userApplyParty;
    }

    @Override
    public String toPostUrlParams() {
        // Appends activityId, uid and status in that order, with partyId sent under the name
        // activityId. For partyId 12, rUid 34 and status 1 the result is
        // activityId=12&uid=34&status=1.
        StringBuffer params = new StringBuffer();
        params.append("activityId=");
        params.append(partyId);
        params.append("&uid=");
        params.append(rUid);
        params.append("&status=");
        params.append(status);

        return params.toString();
    }

    @Override
    public String toPathUrlParams() {
        // No path parameters are built; all of this request's data is in toPostUrlParams.
        return null;
    }

    public UserApplyPartyEntity getUserApplyParty() {
        return userApplyParty;
    }

    public void setUserApplyParty(UserApplyPartyEntity userApplyParty) {
        this.userApplyParty = userApplyParty;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
