/*
 * Announces that a friendship was established, carrying a FriendEntity.Source value together with
 * a user info entity and a chat session entity; the fields may be set at construction or later
 * through setters.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseAddFriendSuccessEvent {
    private FriendEntity.Source source;
    private UserInfoEntity userInfoEntity;
    private SessionEntity sessionEntity;

    public FriendEntity.Source getSource() {
        return source;
    }

    public void setSource(FriendEntity.Source source) {
        this.source = source;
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

    /**
     * Source-only form: userInfoEntity and sessionEntity stay null until their setters are called,
     * so consumers must null-check both.
     */
    public ResponseAddFriendSuccessEvent(FriendEntity.Source source) {
        this.source = source;
    }

    /**
     * Full form that fills all three fields at once; none of the arguments are checked for null.
     */
    public ResponseAddFriendSuccessEvent(FriendEntity.Source source, UserInfoEntity userInfoEntity, SessionEntity sessionEntity) {
        this.source = source;
        this.userInfoEntity = userInfoEntity;
        this.sessionEntity = sessionEntity;
    }
}
