/*
 * Plain holder of a party id and a user id for checking whether that user has already applied to
 * the party; it has no request base class and builds no parameters.
 */
package com.tordeza.timeschool.manager.party.event;

/**
 * 获取用户是否已经申请了活动
 */
public class RequestGetUserApplyPartyEvent {
    private int partId;
    private int uid;

    public RequestGetUserApplyPartyEvent(int partId, int uid) {
        this.partId = partId;
        this.uid = uid;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
