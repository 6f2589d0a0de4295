package com.tordeza.timeschool.manager.timeline.event;

/**
 * 个人信息动态的 返回失败事件
 */

public class ResponseTimeLinePersonalMainErrorEvent {
}
