/*
 * Carries one user id, fixed at construction, naming the local fan record to delete.
 */
package com.tordeza.timeschool.manager.message.event;

/**
 * 对方取消了关注：删除本地的这个粉丝
 */
public class RequestRemoveLocalFlowerEvent {

    //粉丝的用户 id
    private int userId;

    public RequestRemoveLocalFlowerEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
