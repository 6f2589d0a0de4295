package com.tordeza.timeschool.manager.user.event;

/**
 * 请求我的信息出错
 */
public class ResponseMineInfoErrorEvent {}
