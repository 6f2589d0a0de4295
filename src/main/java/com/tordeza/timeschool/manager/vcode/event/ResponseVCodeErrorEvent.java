package com.tordeza.timeschool.manager.vcode.event;

/**
 * 获取验证码的请求没有发出去（网络异常）
 */
public class ResponseVCodeErrorEvent {

}
