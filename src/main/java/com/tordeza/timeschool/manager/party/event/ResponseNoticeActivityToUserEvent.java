/*
 * Result of inviting users to an activity. It carries the number passed to the two-argument
 * constructor, and success goes to the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 邀请用户加入列表
 */


public class ResponseNoticeActivityToUserEvent extends ResponseServerErrorEvent {
    public ResponseNoticeActivityToUserEvent(boolean success, int number) {
        super(success);
        this.number = number;
    }

    public ResponseNoticeActivityToUserEvent(boolean success) {
        super(success);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 0 when built with the single-argument constructor, unless setNumber is called.
     */
    int number;
}
