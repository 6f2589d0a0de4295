package com.tordeza.timeschool.manager.timeline.event;

/**
 * 同学圈 校内tag的返回失败事件
 */
public class ResponseTimeLineSchoolMainErrorEvent {
}
