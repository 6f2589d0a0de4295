package com.tordeza.timeschool.entity.http;

/**
 * data of POST /user/register: the new user's credentials, avatar key and TCP server.
 */
public class RegisterEntity {

    private int uid;
    private String token;
    private String secret;
    private String avatar;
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

    public String getAvatar() {
        return avatar;
    }

    public String getServerHost() {
        return serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }
}
