package com.tordeza.timeschool.manager.login.event;

/**
 * 注册错误返回事件
 */
public class ResponseRegisterErrorEvent {
}
