/*
 * Pairs a received notice with the profile of the user it concerns, for an incoming friend
 * request; the constructor sets both together, and the setters can replace them.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class RequestAddFriendToMeEvent {
    /**
     * Package-private, so classes in this package can also read it directly.
     */
    ReceiveNoticeMsgEntity noticeMsgEntity;
    UserInfoEntity infoEntity;

    public RequestAddFriendToMeEvent(ReceiveNoticeMsgEntity noticeMsgEntity, UserInfoEntity infoEntity) {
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
