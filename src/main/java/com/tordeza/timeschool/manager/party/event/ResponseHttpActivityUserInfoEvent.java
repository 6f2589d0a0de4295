/*
 * Result of loading an activity together with the user's like status. When built with data it
 * holds an ActivityUserInfoEntity and a UserInfoEntity. Otherwise it holds only the status, code
 * or exception passed to ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.ActivityUserInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 活动和用户点赞情况的接口
 */
public class ResponseHttpActivityUserInfoEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityUserInfoEvent(boolean success, ActivityUserInfoEntity activityUserInfoEntity, UserInfoEntity userInfoEntity) {
        super(success);
        this.activityUserInfoEntity = activityUserInfoEntity;
        this.userInfoEntity = userInfoEntity;
    }

    public ResponseHttpActivityUserInfoEvent(int code, boolean success) {
        super(code, success);
    }

    public ResponseHttpActivityUserInfoEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ActivityUserInfoEntity getActivityUserInfoEntity() {
        return activityUserInfoEntity;
    }

    public void setActivityUserInfoEntity(ActivityUserInfoEntity activityUserInfoEntity) {
        this.activityUserInfoEntity = activityUserInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    /**
     * Both are set together by the three-argument constructor. activityUserInfoEntity can be
     * replaced through its setter, but userInfoEntity has no setter, so it keeps its constructed
     * value. Both are null after the code and exception constructors.
     */
    ActivityUserInfoEntity activityUserInfoEntity;
    UserInfoEntity userInfoEntity;

}
