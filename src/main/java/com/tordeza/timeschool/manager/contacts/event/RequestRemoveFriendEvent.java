/*
 * Removes a friend identified by the profile it carries: the path parameter is that profile's uid
 * as text, and no post parameters are given. A list position can travel along as well.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestRemoveFriendEvent extends RequestServerHeadEvent {
    UserInfoEntity userInfoEntity;
    int position;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        // Reads the uid when called, so userInfoEntity must be non-null by then; for example, uid
        // 8 gives "8".
        return userInfoEntity.getUid() + "";
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    /**
     * Here position keeps the int default of 0.
     */
    public RequestRemoveFriendEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public RequestRemoveFriendEvent(UserInfoEntity userInfoEntity, int position) {
        this.position = position;
        this.userInfoEntity = userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
