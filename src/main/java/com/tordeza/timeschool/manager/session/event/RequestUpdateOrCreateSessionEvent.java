/*
 * Carries a session entity and an unread flag as the payload of a request to update or create that
 * session. The constructor chosen decides the flag: the one-argument form leaves unread false, and
 * the two-argument form sets it explicitly.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;

/**
 * 请求更新或创建一个会话
 */
public class RequestUpdateOrCreateSessionEvent {
    SessionEntity sessionEntity;
    /**
     * Defaults to false, which is what the single-argument constructor leaves it as.
     */
    boolean unread;

    /**
     * 请求更新或创建一个会话
     * @param sessionEntity
     */
    public RequestUpdateOrCreateSessionEvent(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }

    /**
     * 请求更新或创建一个会话实体
     * @return
     */
    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public void setSessionEntity(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }

    /**
     * 请求更新或创建一个会话实体
     * @param sessionEntity
     * @param unread    是否未读
     */
    public RequestUpdateOrCreateSessionEvent(SessionEntity sessionEntity,boolean unread) {
        this.sessionEntity = sessionEntity;
        this.unread = unread;
    }

    /**
     * 是否未读
     * @return
     */
    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
