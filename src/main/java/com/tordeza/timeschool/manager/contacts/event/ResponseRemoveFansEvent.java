/*
 * Reports the result of removing a fan: a removal flag, the position of the affected entry and its
 * user entity, all fixed at construction but replaceable through setters.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseRemoveFansEvent {
    boolean removeFlag;
    /**
     * Not range-checked here; negative or out-of-range values pass through unchanged to whoever
     * reads it.
     */
    int position;
    UserInfoEntity userInfoEntity;

    public ResponseRemoveFansEvent(boolean removeFlag,int position,UserInfoEntity userInfoEntity) {
        this.removeFlag = removeFlag;
        this.position = position;
        this.userInfoEntity = userInfoEntity;
    }

    public boolean isRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(boolean removeFlag) {
        this.removeFlag = removeFlag;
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
}
