/*
 * Wraps one user info entity for a following-to-me notification; the entity is held by reference,
 * may be null, and can be replaced through its setter.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseFollowingToMeEvent {
    UserInfoEntity userInfoEntity;

    public ResponseFollowingToMeEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
