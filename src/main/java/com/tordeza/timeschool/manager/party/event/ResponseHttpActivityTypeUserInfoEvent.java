/*
 * Result of loading a party's labels together with three users who liked it. The constructors fill
 * only the ActivityTypeUserInfoEntity or the base-class status. The three UserInfoEntity slots are
 * filled afterwards through their own setters, so whoever builds the event must call them before
 * posting it.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 返回聚会的一些标签，以及三个点赞用户的信息
 */

public class ResponseHttpActivityTypeUserInfoEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityTypeUserInfoEvent(boolean success, ActivityTypeUserInfoEntity activityTypeUserInfoEntity) {
        super(success);
        this.activityTypeUserInfoEntity = activityTypeUserInfoEntity;
    }

    /**
     * Passes code first, then success, to the base class.
     */
    public ResponseHttpActivityTypeUserInfoEvent(int code, boolean success) {
        super(code, success);
    }

    public ResponseHttpActivityTypeUserInfoEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ActivityTypeUserInfoEntity getActivityTypeUserInfoEntity() {
        return activityTypeUserInfoEntity;
    }

    public void setActivityTypeUserInfoEntity(ActivityTypeUserInfoEntity activityTypeUserInfoEntity) {
        this.activityTypeUserInfoEntity = activityTypeUserInfoEntity;
    }

    public UserInfoEntity getUserInfoThree() {
        return userInfoThree;
    }

    public void setUserInfoThree(UserInfoEntity userInfoThree) {
        this.userInfoThree = userInfoThree;
    }

    public UserInfoEntity getUserInfoTwo() {
        return userInfoTwo;
    }

    public void setUserInfoTwo(UserInfoEntity userInfoTwo) {
        this.userInfoTwo = userInfoTwo;
    }

    public UserInfoEntity getUserInfoOne() {
        return userInfoOne;
    }

    public void setUserInfoOne(UserInfoEntity userInfoOne) {
        this.userInfoOne = userInfoOne;
    }

    /**
     * Set only by the entity constructor or its setter, and null after the code and exception
     * constructors.
     */
    ActivityTypeUserInfoEntity activityTypeUserInfoEntity;

    /**
     * Three fixed slots rather than a list. Each stays null until its setter runs, so readers must
     * check each one separately.
     */
    UserInfoEntity userInfoThree;
    UserInfoEntity userInfoTwo;
    UserInfoEntity userInfoOne;

}
