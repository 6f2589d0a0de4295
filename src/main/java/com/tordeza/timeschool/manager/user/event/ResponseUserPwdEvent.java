/*
 * Wraps the raw doPwd response. UserManager posts it for any code, so subscribers must check the
 * code themselves.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;

/**
 * 响应密码
 */
public class ResponseUserPwdEvent {

	private DataResponseEntity<LoginEntity> dataResponse;

	public DataResponseEntity<LoginEntity> getDataResponse() {
		return dataResponse;
	}

	public ResponseUserPwdEvent(DataResponseEntity<LoginEntity> dataResponse) {
		this.dataResponse = dataResponse;
	}
}
