/*
 * Carries a chosen wish time twice: as display text and as a millisecond value.
 */
package com.tordeza.timeschool.manager.timeline.event;

/**
 * 心愿时间选择完成
 */
public class ResponseChooseHopeTimeEvent {

    //显示用的时间文字
    private String timeStr;

    //选中的时间（毫秒）
    private long hopeTime;

    public ResponseChooseHopeTimeEvent(String timeStr, long hopeTime) {
        this.timeStr = timeStr;
        this.hopeTime = hopeTime;
    }
}
