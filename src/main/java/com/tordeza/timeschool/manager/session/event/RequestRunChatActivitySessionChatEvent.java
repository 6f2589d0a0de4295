/*
 * Pairs a user with a party room as the payload of a request to run an activity session chat. The
 * constructor fills both fields, and the setters can replace either one afterwards.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class RequestRunChatActivitySessionChatEvent {
    private UserInfoEntity userInfoEntity;//用户信息
    private PartyRoomEntity partyRoomEntity;//房间


    /**
     * Neither argument is checked, so either field can be null if the caller passes null.
     */
    public RequestRunChatActivitySessionChatEvent(UserInfoEntity userInfoEntity, PartyRoomEntity partyRoomEntity) {
        this.userInfoEntity = userInfoEntity;
        this.partyRoomEntity = partyRoomEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }
}
