package com.tordeza.timeschool.manager.contacts.event;

/**
 * 获取好友信息错误
 */
public class ResponseFriendsInfoErrorEvent {
}
