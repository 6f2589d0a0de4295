/*
 * Carries one user id, fixed at construction, naming the local following record to delete.
 */
package com.tordeza.timeschool.manager.message.event;

/**
 * 被对方移除了关注：删除本地关注的这个用户
 */
public class RequestRemoveLocalFollowingEvent {

    //被关注的用户 id
    private int userId;

    public RequestRemoveLocalFollowingEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
