/*
 * Carries the phone number, verification code and device serial number for checking a login code;
 * all three are set only in the constructor, as the class has no setters.
 */
package com.tordeza.timeschool.manager.login.event;

public class RequestValidateVCodeLoginEvent {

    private String mTelNumber;
    private String mVCode;
    private String deviceSerialNo;

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getVCode() {
        return mVCode;
    }

    public String getTelNumber() {
        return mTelNumber;
    }

    public RequestValidateVCodeLoginEvent(String telNumber, String VCode, String deviceSerialNo) {
        this.mTelNumber = telNumber;
        this.mVCode = VCode;
        this.deviceSerialNo = deviceSerialNo;
    }
}
