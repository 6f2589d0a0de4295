package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

/**
 * Result of a user search: the server code and the uid found, 0 when none was found.
 */
public class ResponseSearchUserOnServerEvent {
    private int code;
    private int uid;
    /**
     * Null unless the request asked for the user info and the setter was called.
     */
    private UserInfoEntity userInfoEntity;

    public ResponseSearchUserOnServerEvent(int code, int uid) {
        this.code = code;
        this.uid = uid;
    }

    public int getCode() {
        return code;
    }

    public int getUid() {
        return uid;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
