/*
 * Carries one OperationTopicEntity as an event payload. The entity is set through the constructor
 * and can be read or replaced afterwards through its getter and setter.
 */
package com.tordeza.timeschool.manager.notification.event;

import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;

public class RequestNewsOperationPartyNoticationEvent {

    private OperationTopicEntity entity;

    public OperationTopicEntity getEntity() {
        return entity;
    }

    public void setEntity(OperationTopicEntity entity) {
        this.entity = entity;
    }

    public RequestNewsOperationPartyNoticationEvent(OperationTopicEntity entity){
        this.entity=entity;
    }



}
