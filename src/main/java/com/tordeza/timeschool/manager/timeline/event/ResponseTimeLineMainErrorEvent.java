package com.tordeza.timeschool.manager.timeline.event;

/**
 * 同学圈主页 tag的返回失败事件
 */
public class ResponseTimeLineMainErrorEvent {

}
