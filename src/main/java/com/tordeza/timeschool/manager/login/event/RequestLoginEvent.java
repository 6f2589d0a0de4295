/*
 * Holds the user name, password and device number for a password login, all fixed at construction
 * and exposed only through getters.
 */
package com.tordeza.timeschool.manager.login.event;

/**
 * 账号密码登录
 */
public class RequestLoginEvent {

    private String userName;

    private String userPWD;

    //设备号
    private String deviceNo;

    public RequestLoginEvent(String userName, String userPWD, String deviceNo) {
        this.userName = userName;
        this.userPWD = userPWD;
        this.deviceNo = deviceNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPWD() {
        return userPWD;
    }

    public String getDeviceNo() {
        return deviceNo;
    }
}
