/*
 * Carries one user info entity for the timeline home view, stored by reference with no null check
 * and replaceable through the setter.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseTimeLineHomeUserInfoEvent {
    UserInfoEntity entity;

    public UserInfoEntity getEntity() {
        return entity;
    }

    public void setEntity(UserInfoEntity entity) {
        this.entity = entity;
    }

    public ResponseTimeLineHomeUserInfoEvent(UserInfoEntity entity) {
        this.entity = entity;
    }
}
