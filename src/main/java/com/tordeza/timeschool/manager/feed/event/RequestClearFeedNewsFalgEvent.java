package com.tordeza.timeschool.manager.feed.event;

/**
 * Describe：清除feed的标识事件类
 */

public class RequestClearFeedNewsFalgEvent {
}
