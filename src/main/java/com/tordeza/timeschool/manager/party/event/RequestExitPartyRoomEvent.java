/*
 * Describes leaving a party chat room: it records the party, the user and whether that user is the
 * room's creator or admin, and it sends no URL text of its own, since both parameter methods
 * return null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求退出活动聊天室的事件
 */
public class RequestExitPartyRoomEvent extends RequestServerHeadEvent {
    private int partyId;
    private int userId;
    //是否为聊天室管理员或群主
    private boolean creater=false;

    public RequestExitPartyRoomEvent(int partyId, int userId, boolean creater) {
        this.partyId = partyId;
        this.userId = userId;
        this.creater=creater;
    }

    /**
     * The getter is named for the activity but returns the party id that setPartyId writes.
     */
    public int getActivityId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isCreater() {
        return creater;
    }

    public void setCreater(boolean creater) {
        this.creater = creater;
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
