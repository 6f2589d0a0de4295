/*
 * Delivers an incoming friend request as a received notice message paired with a user info entity,
 * both given to the constructor and replaceable through setters.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseAddFriendToMeEvent {
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    ReceiveNoticeMsgEntity noticeMsgEntity;
    UserInfoEntity infoEntity;

    public ResponseAddFriendToMeEvent(ReceiveNoticeMsgEntity noticeMsgEntity,UserInfoEntity infoEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
        this.infoEntity = infoEntity;
    }

    public UserInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(UserInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
        return noticeMsgEntity;
    }

    public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
        this.noticeMsgEntity = noticeMsgEntity;
    }
}
