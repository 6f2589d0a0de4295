package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 修改密码的返回。成功时带回服务器新发的 secret 和 token。
 */
public class ResponseChangePasswordEvent extends ResponseServerErrorEvent {

    private String secret;

    private String token;

    /**
     * A successful change: success is true and code stays 0.
     */
    public ResponseChangePasswordEvent(String secret, String token) {
        super(true);
        this.secret = secret;
        this.token = token;
    }

    /**
     * Built with only a code or an exception, the event carries neither secret nor token.
     */
    public ResponseChangePasswordEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseChangePasswordEvent(boolean success, Exception e) {
        super(success, e);
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }
}
