/*
 * Carries a single chat SessionEntity as an event payload. The constructor stores it, and the
 * getter and setter expose it to handlers afterwards.
 */
package com.tordeza.timeschool.manager.notification.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;

public class RequestUserApplyPartyEvent {

    SessionEntity sessionEntity;
    public RequestUserApplyPartyEvent(SessionEntity entity){
        this.sessionEntity=entity;
    }

    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public void setSessionEntity(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }
}
