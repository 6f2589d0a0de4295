/*
 * Carries the following list; the accessors are named getFansList and setFansList but read and
 * write followingList.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

/**
 * 订阅列表结果
 */
public class ResponseShowFollowingListEvent {
    /**
     * Public and shared with the accessors, so direct assignment and setFansList replace the same
     * reference.
     */
    public List<UserInfoEntity> followingList;
    public ResponseShowFollowingListEvent(List<UserInfoEntity> fansList){
        this.followingList = fansList;
    }

    public List<UserInfoEntity> getFansList() {
        return followingList;
    }

    public void setFansList(List<UserInfoEntity> fansList) {
        this.followingList = fansList;
    }
}
