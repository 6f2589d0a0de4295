/*
 * Result of setting activity reminders: the server code and success flag, both handed to the base
 * class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 设置活动提醒的结果
 */
public class ResponseSettingActivityNotifyEvent extends ResponseServerErrorEvent {

    public ResponseSettingActivityNotifyEvent(int code, boolean success) {
        super(code, success);
    }
}
