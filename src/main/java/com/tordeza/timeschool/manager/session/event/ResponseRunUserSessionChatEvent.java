/*
 * Carries a user, a friend and a SessionEntity as one event object, with a getter and setter for
 * each; the two constructors fill either two or all three fields.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseRunUserSessionChatEvent {
    private UserInfoEntity userInfoEntity;
    private SessionEntity sessionEntity;
    private UserInfoEntity friendInfoEntity;
    /**
     * Leaves friendInfoEntity null; call setFriendInfoEntity afterwards if a friend is needed.
     */
    public ResponseRunUserSessionChatEvent(UserInfoEntity userInfoEntity, SessionEntity sessionEntity) {
        this.userInfoEntity = userInfoEntity;
        this.sessionEntity = sessionEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public void setSessionEntity(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }

    public UserInfoEntity getFriendInfoEntity() {
        return friendInfoEntity;
    }

    public void setFriendInfoEntity(UserInfoEntity friendInfoEntity) {
        this.friendInfoEntity = friendInfoEntity;
    }

    /**
     * Takes the friend first, unlike the two-argument form, which starts with the user; swapping
     * the two UserInfoEntity arguments still compiles but stores them in the wrong fields.
     */
    public ResponseRunUserSessionChatEvent(UserInfoEntity friendInfoEntity, UserInfoEntity userInfoEntity, SessionEntity sessionEntity) {
        this.friendInfoEntity = friendInfoEntity;
        this.userInfoEntity = userInfoEntity;
        this.sessionEntity = sessionEntity;
    }
}
