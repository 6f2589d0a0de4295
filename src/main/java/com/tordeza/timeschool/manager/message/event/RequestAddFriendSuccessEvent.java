package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * The superclass constructor is not called explicitly, so its no-arg constructor runs and the
 * inherited state keeps its defaults.
 */
public class RequestAddFriendSuccessEvent extends ResponseServerErrorEvent {

    /**
     * Both fields are public and also have getters and setters; either path reads and writes the
     * same values.
     */
    public FriendEntity.Source source;
    public UserInfoEntity infoEntity;

    public UserInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(UserInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public FriendEntity.Source getSource() {
        return source;
    }

    public void setSource(FriendEntity.Source source) {
        this.source = source;
    }

    public RequestAddFriendSuccessEvent(FriendEntity.Source source,UserInfoEntity infoEntity){
        this.source = source;
        this.infoEntity = infoEntity;
    }
}
