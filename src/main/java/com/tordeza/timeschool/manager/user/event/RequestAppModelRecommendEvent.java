/*
 * Requests the recommendations for one app module, which is sent as a category query parameter and
 * is also used by UserManager as the cache key.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/***
 * 获取各模块推荐信息
 */
public class RequestAppModelRecommendEvent extends RequestServerHeadByQueryMapEvent {

	private TordezaAppModels model;

	public RequestAppModelRecommendEvent(TordezaAppModels model) {
		super();
		this.model = model;
	}

	@Override
	public Map<String, String> getQueryMap() {
		Map<String, String> map = new HashMap<>();
		map.put("category", "" + model.getCode());
		return map;
	}
	
	public TordezaAppModels getModel() {
		return model;
	}

	public void setModel(TordezaAppModels model) {
		this.model = model;
	}
}
