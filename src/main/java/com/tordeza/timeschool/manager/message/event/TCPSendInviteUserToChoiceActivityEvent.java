package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.ResponseHttpEvent;

/**
 * 类描述：邀请好友报名投票活动
 */
public class TCPSendInviteUserToChoiceActivityEvent {


    public static class RequestEvent {
        public RequestEvent(PartyRoomEntity roomEntity, int userId) {
            this.roomEntity = roomEntity;
            this.userId = userId;
        }

        PartyRoomEntity roomEntity;
        int userId;

        public PartyRoomEntity getRoomEntity() {
            return roomEntity;
        }

        public void setRoomEntity(PartyChoiceEntity roomEntity) {
            this.roomEntity = roomEntity;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }


    public static class ResponseEvent extends ResponseHttpEvent {

        public ResponseEvent(PartyRoomEntity roomEntity, int userId) {
            this.roomEntity = roomEntity;
            this.userId = userId;
        }

        public ResponseEvent() {
        }

        PartyRoomEntity roomEntity;
        int userId;

        public PartyRoomEntity getRoomEntity() {
            return roomEntity;
        }

        public void setRoomEntity(PartyChoiceEntity roomEntity) {
            this.roomEntity = roomEntity;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
