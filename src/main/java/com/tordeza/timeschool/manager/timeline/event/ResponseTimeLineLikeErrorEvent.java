package com.tordeza.timeschool.manager.timeline.event;

/**
 * 动态点赞的返回失败事件
 */
public class ResponseTimeLineLikeErrorEvent {
}
