package com.tordeza.timeschool.manager.timeline.event;

/**
 * 动态转发的返回失败 消息协议
 */
public class ResponseTimeLineForwardErrorEvent {

}
