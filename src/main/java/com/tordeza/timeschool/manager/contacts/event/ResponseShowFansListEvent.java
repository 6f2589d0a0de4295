/*
 * Carries the fans list as a public field; the constructor and setter store the reference as
 * given, so later changes by the caller are visible here.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

public class ResponseShowFansListEvent {
    public List<UserInfoEntity> fansList;
    public ResponseShowFansListEvent(List<UserInfoEntity> fansList){
        this.fansList = fansList;
    }

    public List<UserInfoEntity> getFansList() {
        return fansList;
    }

    public void setFansList(List<UserInfoEntity> fansList) {
        this.fansList = fansList;
    }
}
