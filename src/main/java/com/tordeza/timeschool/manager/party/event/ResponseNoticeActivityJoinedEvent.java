/*
 * Notice that a user accepted an activity call and joined the room. It holds that user's profile
 * and the activity id, both set once in the constructor and only read after.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

/**
 * 有人接受了活动唤起，参与了房间
 */
public class ResponseNoticeActivityJoinedEvent {
    UserInfoEntity userInfoEntity;
    int activityId;

    public ResponseNoticeActivityJoinedEvent(UserInfoEntity userInfoEntity, int activityId) {
        this.userInfoEntity = userInfoEntity;
        this.activityId = activityId;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public int getActivityId() {
        return activityId;
    }
}
