package com.tordeza.timeschool.manager.tcp.event;

/**
 * <p>
 * 会议认证
 */
public class AuthSuccessEvent {


}
