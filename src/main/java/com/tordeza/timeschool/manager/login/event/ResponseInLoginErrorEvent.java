/*
 * Carries only the server's result code, fixed at construction and read through getCode.
 */
package com.tordeza.timeschool.manager.login.event;

/**
 * 已登录状态下重新登录失败，带服务器的返回码
 */
public class ResponseInLoginErrorEvent {

    private int code;

    public ResponseInLoginErrorEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
