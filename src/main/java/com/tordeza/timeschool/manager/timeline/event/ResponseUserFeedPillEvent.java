/*
 * Event raised when a user's pushed feed entry arrives, carrying the red-dot count for the feed
 * page, stored as given.
 */
package com.tordeza.timeschool.manager.timeline.event;

/**
 * 用户的推送动态 来的时候 给与动态页小红点
 */
public class ResponseUserFeedPillEvent {
    //小药丸的数量
    private int pillNumber;

    public ResponseUserFeedPillEvent(int pillNumber) {
        this.pillNumber = pillNumber;
    }

    public int getPillNumber() {
        return pillNumber;
    }

    public void setPillNumber(int pillNumber) {
        this.pillNumber = pillNumber;
    }
}
