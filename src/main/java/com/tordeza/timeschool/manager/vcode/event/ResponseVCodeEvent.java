/*
 * Wraps one DataResponseEntity passed to the constructor; with no setter, the reference cannot be
 * replaced after creation.
 */
package com.tordeza.timeschool.manager.vcode.event;

import com.tordeza.timeschool.entity.http.DataResponseEntity;

/**
 * 发送短信验证的返回
 */
public class ResponseVCodeEvent {

    private DataResponseEntity mCodeResponse;

    public ResponseVCodeEvent(DataResponseEntity codeResponse) {
        mCodeResponse = codeResponse;
    }

    public DataResponseEntity getCodeResponse() {
        return mCodeResponse;
    }
}
