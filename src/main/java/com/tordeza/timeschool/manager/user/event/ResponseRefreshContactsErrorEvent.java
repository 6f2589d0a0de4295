package com.tordeza.timeschool.manager.user.event;

/**
 * 刷新联系人请求出错
 */
public class ResponseRefreshContactsErrorEvent {}
