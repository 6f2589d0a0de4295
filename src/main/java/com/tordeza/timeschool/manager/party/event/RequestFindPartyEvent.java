package com.tordeza.timeschool.manager.party.event;

/**
 * 请求搜索活动
 */
public class RequestFindPartyEvent {
}
