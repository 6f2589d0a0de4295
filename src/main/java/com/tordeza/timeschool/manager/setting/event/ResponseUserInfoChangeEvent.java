/*
 * Wraps one UserInfoEntity given at construction; the field is package-private, so classes in this
 * package can reach it without the accessors.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseUserInfoChangeEvent {

    UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public ResponseUserInfoChangeEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
