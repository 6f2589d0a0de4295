package com.tordeza.timeschool.manager.timeline.event;

/**
 * 删除一个动态的返回失败消息协议
 */
public class ResponseTimeLineDeleteErrorEvent {

}
