/*
 * Wraps the whole info response. UserManager posts it only when the code equals SUCCESS, after
 * trying to save the data locally.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

/**
 * 响应我的信息
 */
public class ResponseMineInfoEvent {
	private DataResponseEntity<UserInfoEntity> dataResponse;

	public DataResponseEntity<UserInfoEntity> getDataResponse() {
		return dataResponse;
	}

	public ResponseMineInfoEvent(DataResponseEntity<UserInfoEntity> dataResponse) {
		this.dataResponse = dataResponse;
	}
}
