/*
 * Holds the phone number for a verification-code login request; it extends no request base class
 * and builds no parameters.
 */
package com.tordeza.timeschool.manager.login.event;

public class RequestVCodeLoginEvent {
    private String mTelNumber;

    public String getTelNumber() {
        return mTelNumber;
    }

    public void setTelNumber(String telNumber) {
        mTelNumber = telNumber;
    }

    public RequestVCodeLoginEvent(String telNumber) {
        mTelNumber = telNumber;
    }

}
