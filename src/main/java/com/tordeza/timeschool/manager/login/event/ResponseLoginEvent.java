/*
 * Wraps a parsed login response together with an optional user record.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;

public class ResponseLoginEvent {
    /**
     * Typed to LoginEntity, so getDataResponse returns the login payload without a cast.
     */
    private DataResponseEntity<LoginEntity> dataResponse;

    /**
     * Null when the one-argument constructor is used, until setUserInfoEntity is called.
     */
    private UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public void setDataResponse(DataResponseEntity<LoginEntity> dataResponse) {
        this.dataResponse = dataResponse;
    }

    public DataResponseEntity<LoginEntity> getDataResponse() {
        return dataResponse;
    }

    /**
     * Leaves userInfoEntity null; use the two-argument constructor or the setter when user data
     * comes with the response.
     */
    public ResponseLoginEvent(DataResponseEntity<LoginEntity> dataResponse) {
        this.dataResponse = dataResponse;
    }

    public ResponseLoginEvent(DataResponseEntity<LoginEntity> dataResponse,UserInfoEntity userInfoEntity) {
        this.dataResponse = dataResponse;
        this.userInfoEntity=userInfoEntity;
    }
}
