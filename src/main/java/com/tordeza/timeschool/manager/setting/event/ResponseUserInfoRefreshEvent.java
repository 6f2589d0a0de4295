/*
 * Carries the current user's refreshed profile to listeners. The entity is stored as passed, set
 * once and only read after.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

/**
 * 自己的用户资料已更新，带上新的资料
 */
public class ResponseUserInfoRefreshEvent {

    private UserInfoEntity userInfoEntity;

    public ResponseUserInfoRefreshEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }
}
