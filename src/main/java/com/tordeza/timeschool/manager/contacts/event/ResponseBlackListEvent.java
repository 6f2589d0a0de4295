/*
 * Carries a list of user entities for the blacklist, stored by reference without copying or null
 * checks.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

public class ResponseBlackListEvent {

    List<UserInfoEntity> data;


    public List<UserInfoEntity> getData() {
        return data;
    }

    public void setData(List<UserInfoEntity> data) {
        this.data = data;
    }

    public ResponseBlackListEvent(List<UserInfoEntity> data) {
        this.data = data;
    }
}
