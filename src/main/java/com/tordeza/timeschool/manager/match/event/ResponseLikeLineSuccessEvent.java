/*
 * Result event that holds one UserInfoEntity passed to the constructor. The getter returns that
 * same reference, and the setter can swap it after creation.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseLikeLineSuccessEvent {

    UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public ResponseLikeLineSuccessEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

}
