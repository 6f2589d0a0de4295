/*
 * Reports the result of removing a followed user, carrying the flag documented on removeFlag, the
 * user entity and a position, all set together by the single constructor.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ResponseRemoveFollowingEvent {
    /** 是否改变为普通用户 */
    private boolean removeFlag;
    private UserInfoEntity userInfoEntity;
    /**
     * Not validated here, so consumers indexing a list with it must check the range themselves.
     */
    private int position;

    public boolean isRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(boolean removeFlag) {
        this.removeFlag = removeFlag;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ResponseRemoveFollowingEvent(boolean removeFlag, UserInfoEntity userInfoEntity, int position) {
        this.removeFlag = removeFlag;
        this.userInfoEntity = userInfoEntity;
        this.position = position;
    }
}
