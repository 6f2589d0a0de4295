/*
 * Read-only wrapper for one DataResponseEntity; the reference is fixed at construction, since no
 * setter exists.
 */
package com.tordeza.timeschool.manager.vcode.event;

import com.tordeza.timeschool.entity.http.DataResponseEntity;

public class ResponseValidateVCodeEvent {

    private DataResponseEntity mCodeResponse;

    public DataResponseEntity getCodeResponse() {
        return mCodeResponse;
    }


    public ResponseValidateVCodeEvent(DataResponseEntity code) {
        mCodeResponse = code;
    }
}
