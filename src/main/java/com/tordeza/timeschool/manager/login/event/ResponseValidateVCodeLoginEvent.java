/*
 * Carries the login response from code validation, typed to LoginEntity; the value is fixed in the
 * constructor because the class has no setter.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;

public class ResponseValidateVCodeLoginEvent {
    private DataResponseEntity<LoginEntity> dataResponse;

    public DataResponseEntity<LoginEntity> getDataResponse() {
        return dataResponse;
    }

    public ResponseValidateVCodeLoginEvent(DataResponseEntity<LoginEntity> dataResponse) {
        this.dataResponse = dataResponse;
    }
}
