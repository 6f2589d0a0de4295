/*
 * Carries a list of users and the party room to invite them to; it has no request base class and
 * builds no parameters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

/**
 *
 * 邀请某些好友加入活动
 */
public class RequestSendInviteFriendsEvent {
    private List<UserInfoEntity> list;
    private PartyRoomEntity roomEntity;

    public RequestSendInviteFriendsEvent(List<UserInfoEntity> list, PartyRoomEntity roomEntity) {
        // The list is kept by reference, so later edits by the caller are seen through getList.
        this.list = list;
        this.roomEntity = roomEntity;
    }

    public PartyRoomEntity getRoomEntity() {
        return roomEntity;
    }

    public void setRoomEntity(PartyRoomEntity roomEntity) {
        this.roomEntity = roomEntity;
    }

    public List<UserInfoEntity> getList() {
        return list;
    }

    public void setList(List<UserInfoEntity> list) {
        this.list = list;
    }
}
