package com.tordeza.timeschool.entity.http;

/**
 * data of the login replies (password, vcode, auto login, password change): the credentials that
 * sign later requests and the TCP server to connect to.
 */
public class LoginEntity {

    private int uid;
    private String token;
    private String secret;
    private String serverHost;
    private int serverPort;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    public String getServerHost() {
        return serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }
}
