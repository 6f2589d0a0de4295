/*
 * Result event wrapping the UserInfoEntity given to its constructor. The getter hands back that
 * same reference, and the setter replaces it.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseMatchLikeUserEvent {

    UserInfoEntity userInfoEntity;

    public ResponseMatchLikeUserEvent(UserInfoEntity userInfo){
        this.userInfoEntity = userInfo;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
