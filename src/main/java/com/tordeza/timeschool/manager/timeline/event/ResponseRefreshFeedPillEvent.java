/*
 * Event that carries the count shown on the feed's red dot; the number is stored as given, with no
 * range check.
 */
package com.tordeza.timeschool.manager.timeline.event;

/**
 * 时间轴的小红点刷新
 */
public class ResponseRefreshFeedPillEvent {

    //小药丸的数量
    private int pillNumber;

    public ResponseRefreshFeedPillEvent(int pillNumber) {
        this.pillNumber = pillNumber;
    }

    public int getPillNumber() {
        return pillNumber;
    }

    public void setPillNumber(int pillNumber) {
        this.pillNumber = pillNumber;
    }

}
