/*
 * Request for the current user's info that carries only the inherited header fields. Both
 * parameter hooks and the Chinese-encoding hook return null.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 请求刷新我的用户信息
 */
public class RequestRefreshMineInfoEvent extends RequestServerHeadEvent {
	@Override
	public String toPostUrlParams() {
		return null;
	}

	@Override
	public String toPathUrlParams() {
		return null;
	}

	@Override
	public String toEnCodeingFromChinaParams(String cString) {
		return null;
	}
}
