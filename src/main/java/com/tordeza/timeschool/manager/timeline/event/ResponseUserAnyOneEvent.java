/*
 * Reply carrying one randomly picked user, or, when built from a code, only the server code and
 * the success flag.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 任意门：随机得到的一个用户
 */
public class ResponseUserAnyOneEvent extends ResponseServerErrorEvent {

    private UserInfoEntity userInfoEntity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseUserAnyOneEvent(boolean success, UserInfoEntity userInfoEntity) {
        super(success);
        this.userInfoEntity = userInfoEntity;
    }

    /**
     * This constructor leaves userInfoEntity null.
     */
    public ResponseUserAnyOneEvent(int code, boolean success) {
        // Code comes first, then success.
        super(code, success);
    }

    /**
     * Null for events built from a code, so check success before reading it.
     */
    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }
}
