/*
 * Has the same shape as the activity chat reply: the current user, an optional friend and a
 * session entity, returned for a group session chat request. The two-argument constructor leaves
 * the friend null. The three-argument constructor sets the friend, then the user, then the
 * session.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseRunChatGroupSessionChatEvent {
    private UserInfoEntity userInfoEntity;
    private SessionEntity sessionEntity;

    /**
     * Stays null when the two-argument constructor is used and setFriendInfoEntity is never
     * called.
     */
    private UserInfoEntity friendInfoEntity;

    public ResponseRunChatGroupSessionChatEvent(UserInfoEntity userInfoEntity, SessionEntity sessionEntity) {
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
     * 响应运行群会话聊天实体
     * @param friendInfoEntity  好友信息
     * @param userInfoEntity    用户信息
     * @param sessionEntity     会话信息
     */
    public ResponseRunChatGroupSessionChatEvent(UserInfoEntity friendInfoEntity, UserInfoEntity userInfoEntity, SessionEntity sessionEntity) {
        this.friendInfoEntity = friendInfoEntity;
        this.userInfoEntity = userInfoEntity;
        this.sessionEntity = sessionEntity;
    }
}
