/*
 * Reports the outcome of adding a following relation, built either from a flag plus the user
 * entity, or from a flag plus an error code or exception passed to the parent error event.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseAddFollowingEvent extends ResponseServerErrorEvent {

    private UserInfoEntity userInfoEntity;

    public ResponseAddFollowingEvent(boolean flag,UserInfoEntity entity) {
        super(flag);
        this.userInfoEntity = entity;
    }

    /**
     * Leaves userInfoEntity null, so its getter returns null for events built this way.
     */
    public ResponseAddFollowingEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseAddFollowingEvent(boolean success, Exception e) {
        super(success, e);
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }
}
