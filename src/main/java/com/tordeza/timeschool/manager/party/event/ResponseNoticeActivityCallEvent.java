/*
 * Bundles the user, the party room and the notice message of an activity invitation notice into
 * one event, so a subscriber gets all three together. It has no base class and no success or error
 * state.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseNoticeActivityCallEvent {

    public ResponseNoticeActivityCallEvent(UserInfoEntity userInfoEntity,PartyRoomEntity partyRoomEntity,ReceiveNoticeMsgEntity noticeMsgEntity){
        this.userInfoEntity = userInfoEntity;
        this.partyRoomEntity = partyRoomEntity;
        this.noticeMsgEntity = noticeMsgEntity;
    }

    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }

    /**
     * All three come from the constructor as plain references, with no null checks. Each setter
     * replaces one of them without touching the other two.
     */
    PartyRoomEntity partyRoomEntity;
    UserInfoEntity userInfoEntity;
    ReceiveNoticeMsgEntity noticeMsgEntity;
}
