package com.tordeza.timeschool.manager.party.event;

/**
 * 请求刷新活动新闻
 */
public class RequestPartyNewsRefreshEvent {
}
