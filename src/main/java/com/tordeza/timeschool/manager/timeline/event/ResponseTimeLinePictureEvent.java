/*
 * Carries the chosen picture source as an int type.
 */
package com.tordeza.timeschool.manager.timeline.event;

/**
 * 选择了图片来源：TimeLineShareBottomDialog 的两个按钮分别发 2 和 1
 */
public class ResponseTimeLinePictureEvent {

    private int type;

    public ResponseTimeLinePictureEvent(int type) {
        this.type = type;
    }
}
