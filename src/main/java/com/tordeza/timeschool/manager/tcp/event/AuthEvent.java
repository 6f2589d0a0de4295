package com.tordeza.timeschool.manager.tcp.event;

/**
 * <p>
 * 会议认证 client是否能够登陆进会议
 */
public class AuthEvent {

}
