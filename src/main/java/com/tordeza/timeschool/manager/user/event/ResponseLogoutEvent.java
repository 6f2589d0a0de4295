/*
 * Carries the logout outcome as a single int code.
 */
package com.tordeza.timeschool.manager.user.event;

/**
 * 注销的返回，带服务器的返回码；请求失败时为 0
 */
public class ResponseLogoutEvent {

    private int code;

    public ResponseLogoutEvent(int code) {
        this.code = code;
    }
}
