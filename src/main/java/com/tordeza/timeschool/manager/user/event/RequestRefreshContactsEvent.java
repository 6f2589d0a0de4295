/*
 * Contacts refresh request that carries only the inherited header fields, and both of its
 * parameter hooks return null.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求刷新联系人
 */
public class RequestRefreshContactsEvent extends RequestServerHeadEvent {
	@Override
	public String toPostUrlParams() {
		return null;
	}

	@Override
	public String toPathUrlParams() {
		return null;
	}
}
