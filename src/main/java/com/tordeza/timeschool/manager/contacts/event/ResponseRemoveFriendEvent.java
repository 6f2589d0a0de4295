/*
 * Reports a friend removal with the affected user, the flag documented on removeFlag and a
 * position; three constructors fill progressively more fields and the rest keep Java defaults.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseRemoveFriendEvent {
    /**
     * Fields are public, so callers can bypass the setters; nothing keeps them consistent with
     * each other.
     */
    public UserInfoEntity userInfoEntity;
    /** 是否改变为普通用户 */
    public boolean removeFlag;
    public int position;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    /**
     * Only the user is set: removeFlag defaults to false and position to 0, which is
     * indistinguishable from a real first position.
     */
    public ResponseRemoveFriendEvent(UserInfoEntity userInfoEntity){
        this.userInfoEntity = userInfoEntity;
    }

    public boolean isRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(boolean removeFlag) {
        this.removeFlag = removeFlag;
    }

    public ResponseRemoveFriendEvent(UserInfoEntity userInfoEntity,boolean removeFlag){
        this.userInfoEntity = userInfoEntity;
        this.removeFlag = removeFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ResponseRemoveFriendEvent(UserInfoEntity userInfoEntity, boolean removeFlag, int position){
        this.userInfoEntity = userInfoEntity;
        this.removeFlag = removeFlag;
        this.position = position;
    }
}
