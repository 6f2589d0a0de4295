/*
 * Holds a single telephone number string, set by the constructor and replaceable through the
 * setter.
 */
package com.tordeza.timeschool.manager.vcode.event;

/**
 * 请求验证码的 Event
 */
public class RequestVCodeEvent {

    private String mTelNumber;

    public String getTelNumber() {
        return mTelNumber;
    }

    public void setTelNumber(String telNumber) {
        mTelNumber = telNumber;
    }

    public RequestVCodeEvent(String telNumber) {
        mTelNumber = telNumber;
    }
}
