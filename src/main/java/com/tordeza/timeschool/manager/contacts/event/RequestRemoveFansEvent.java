/*
 * Carries a user profile and a list position for removing a follower; all three parameter hooks
 * return null, so the event only carries those two values.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestRemoveFansEvent extends RequestServerHeadEvent {
    private UserInfoEntity userInfoEntity;
    /**
     * An index supplied by the caller; nothing here checks its range.
     */
    private int position;

    public RequestRemoveFansEvent(UserInfoEntity userInfoEntity, int position) {
        this.userInfoEntity = userInfoEntity;
        this.position = position;
    }

    /**
     * Leaves position at the int default of 0.
     */
    public RequestRemoveFansEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toEnCodeingFromChinaParams(String value) {
        return null;
    }
}
