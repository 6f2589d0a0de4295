package com.tordeza.timeschool.manager.oss.event;

/**
 * Names the avatar to remove: the owner's uid and the avatar name without its ".png".
 */
public class RequestRemoveAvatarEvent {

    private int uid;
    private String avatar;

    public RequestRemoveAvatarEvent(int uid, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
