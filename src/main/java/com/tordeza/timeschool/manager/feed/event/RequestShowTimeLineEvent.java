package com.tordeza.timeschool.manager.feed.event;

/**
 * Describe：显示timeline的事件
 */

public class RequestShowTimeLineEvent {
}
