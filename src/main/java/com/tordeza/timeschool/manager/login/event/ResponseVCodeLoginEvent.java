/*
 * Holds the raw, untyped DataResponseEntity for a verification-code request, so callers of
 * getCodeResponse get no typed data payload.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.http.DataResponseEntity;

public class ResponseVCodeLoginEvent {

    private DataResponseEntity mCodeResponse;

    public ResponseVCodeLoginEvent(DataResponseEntity codeResponse){
        mCodeResponse=codeResponse;
    }

    public DataResponseEntity getCodeResponse() {
        return mCodeResponse;
    }

}
