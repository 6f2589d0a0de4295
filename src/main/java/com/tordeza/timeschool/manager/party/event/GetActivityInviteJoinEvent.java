/*
 * Pairs an empty request type with a response type that bundles a user, a party room and a
 * received notice message. All three are passed to one constructor and each can be replaced
 * through its own setter. No code here fills or reads these objects beyond storing them, and none
 * of the three is checked for null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class GetActivityInviteJoinEvent {
    /**
     * Has no fields, so creating it carries no data at all.
     */
    public static class RequestEvent {

    }

    public static class ResponseEvent {

        PartyRoomEntity partyRoomEntity;
        UserInfoEntity userInfoEntity;
        ReceiveNoticeMsgEntity noticeMsgEntity;

        /**
         * Argument order is user, room, notice, which differs from the field declaration order;
         * because the three types differ, swapping two arguments fails to compile rather than
         * silently mixing them up.
         */
        public ResponseEvent(UserInfoEntity userInfoEntity,
                             PartyRoomEntity partyRoomEntity,
                             ReceiveNoticeMsgEntity noticeMsgEntity) {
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
    }
}
