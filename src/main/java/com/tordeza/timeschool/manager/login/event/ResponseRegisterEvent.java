/*
 * Result of a registration, built in one of two ways. The code constructor leaves userInfo and
 * registerEntity null. The entity constructor leaves code at its default 0. So a consumer sees
 * null entities on the code path and a zero code on the entity path, and the setters can later mix
 * both states.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.RegisterEntity;

/**
 * 注册返回事件
 */
public class ResponseRegisterEvent {


    private UserInfoEntity userInfo;
    RegisterEntity registerEntity;
    int code;

    public ResponseRegisterEvent(int code) {
        this.code = code;
    }

    public ResponseRegisterEvent(UserInfoEntity userInfo, RegisterEntity registerEntity) {
        this.userInfo = userInfo;
        this.registerEntity = registerEntity;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public RegisterEntity getRegisterEntity() {
        return registerEntity;
    }

    public void setRegisterEntity(RegisterEntity registerEntity) {
        this.registerEntity = registerEntity;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
