/*
 * Plain mutable holder pairing two UserInfoEntity values, a user and a friend, so both travel
 * together as one event object; it has no logic beyond the constructor and accessors.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class RequestRunUserSessionChatEvent {

    private UserInfoEntity userInfoEntity;
    private UserInfoEntity friendInfoEntity;

    /**
     * Arguments are stored as given, with no null check.
     */
    public RequestRunUserSessionChatEvent(UserInfoEntity userInfoEntity, UserInfoEntity friendInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        this.friendInfoEntity = friendInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public UserInfoEntity getFriendInfoEntity() {
        return friendInfoEntity;
    }

    public void setFriendInfoEntity(UserInfoEntity friendInfoEntity) {
        this.friendInfoEntity = friendInfoEntity;
    }
}
