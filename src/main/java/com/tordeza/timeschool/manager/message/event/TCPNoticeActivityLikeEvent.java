/*
 * Declares only an empty nested Request type, with no fields or behaviour.
 */
package com.tordeza.timeschool.manager.message.event;

/**
 * 活动点赞的通知
 */
public class TCPNoticeActivityLikeEvent {

    /**
     * Static, so it can be made without an outer instance.
     */
    public static class Request {

    }
}
