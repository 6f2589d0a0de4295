/*
 * Holds a list of recommended users, stored by reference.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

public class ResponseRecommendUsersEvent {
    List<UserInfoEntity> users;

    public List<UserInfoEntity> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoEntity> matchUsers) {
        this.users = matchUsers;
    }

    public ResponseRecommendUsersEvent(List<UserInfoEntity> matchUsers) {
        users = matchUsers;

    }

    /**
     * No-argument form leaves users null until setUsers is called, so readers must handle a null
     * list.
     */
    public ResponseRecommendUsersEvent() {

    }
}
