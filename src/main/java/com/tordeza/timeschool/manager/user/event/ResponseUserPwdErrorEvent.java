package com.tordeza.timeschool.manager.user.event;

/**
 * 响应密码出错
 */
public class ResponseUserPwdErrorEvent {}
