package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Built once a friendship stands (an approve notice, an add the server accepted), so it starts as
 * a success; the approve handler copies the server's result onto it.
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
        super(true);
        this.source = source;
        this.infoEntity = infoEntity;
    }
}
