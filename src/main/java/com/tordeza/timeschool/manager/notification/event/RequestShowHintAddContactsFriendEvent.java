/*
 * Carries one chat SessionEntity as an event payload. The session is given to the constructor and
 * can be read or swapped later through the accessor pair.
 */
package com.tordeza.timeschool.manager.notification.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;

public class RequestShowHintAddContactsFriendEvent {

    SessionEntity sessionEntity;
    public RequestShowHintAddContactsFriendEvent(SessionEntity entity){
        this.sessionEntity=entity;
    }
    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public void setSessionEntity(SessionEntity sessionEntity) {
        this.sessionEntity = sessionEntity;
    }

}
