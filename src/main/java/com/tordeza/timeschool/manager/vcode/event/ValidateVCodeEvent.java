/*
 * Pairs a telephone number with a verification code; both are fixed at construction and exposed
 * only through getters.
 */
package com.tordeza.timeschool.manager.vcode.event;

/**
 * 验证验证码的 Event
 */
public class ValidateVCodeEvent {

    private String mTelNumber;

    private String mVCode;

    public String getVCode() {
        return mVCode;
    }

    public String getTelNumber() {
        return mTelNumber;
    }


    public ValidateVCodeEvent(String telNumber, String VCode) {
        mTelNumber = telNumber;
        mVCode = VCode;
    }
}
