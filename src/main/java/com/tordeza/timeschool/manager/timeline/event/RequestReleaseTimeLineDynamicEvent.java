package com.tordeza.timeschool.manager.timeline.event;

/**
 * <p>
 * 发布/转发/点赞/评论/删除 刷新动态表
 */

public class RequestReleaseTimeLineDynamicEvent {

}
