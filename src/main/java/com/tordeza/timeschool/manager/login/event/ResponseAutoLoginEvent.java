/*
 * Reports an automatic login result: one constructor attaches the returned login data, the other
 * only a result code and a success flag.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 自动登录的返回
 */
public class ResponseAutoLoginEvent extends ResponseServerErrorEvent {

    private LoginEntity loginEntity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseAutoLoginEvent(boolean success, LoginEntity loginEntity) {
        super(success);
        this.loginEntity = loginEntity;
    }

    /**
     * This constructor leaves loginEntity null.
     */
    public ResponseAutoLoginEvent(int code, boolean success) {
        super(code, success);
    }
}
