package com.tordeza.timeschool.manager.timeline.event;

/**
 * 动态发布的带回失败事件
 */
public class ResponseTimeLineReleaseDynamicsErrorEvent {
}
