/*
 * Plain carrier for the outcome of a friend addition: the source of the friendship, plus a chat
 * session and a user profile.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class RequestAddFriendSuccessEvent {
    /**
     * The fields are public and also have getters and setters, so callers may use either route.
     */
    public SessionEntity sessionEntity;
    public UserInfoEntity infoEntity;
    public FriendEntity.Source source;

    public FriendEntity.Source getSource() {
        return source;
    }

    public void setSource(FriendEntity.Source source) {
        this.source = source;
    }

    public UserInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(UserInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public void setSessionEntity(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }

    /**
     * Only source is set here; the session and profile stay null until their setters run.
     */
    public RequestAddFriendSuccessEvent(FriendEntity.Source source) {
        this.source = source;
    }
}
