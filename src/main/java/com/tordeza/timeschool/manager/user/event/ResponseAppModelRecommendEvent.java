/*
 * Result of a module recommendation fetch, built on ResponseServerErrorEvent, which holds the ok
 * flag, error code or exception.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseAppModelRecommendEvent extends ResponseServerErrorEvent {

	private List<AppModelRecommendEntity> list;

	private TordezaAppModels model;

	/**
	 * Success form, carrying the fresh list and the module it belongs to.
	 */
	public ResponseAppModelRecommendEvent(boolean isOK, List<AppModelRecommendEntity> list, TordezaAppModels model) {
		super(isOK);
		this.list = list;
		this.model = model;
	}

	/**
	 * The two failure forms leave list and model null unless they are set later, so subscribers
	 * should check the ok flag before reading them.
	 */
	public ResponseAppModelRecommendEvent(boolean isOK, int errorCode) {
		super(isOK, errorCode);
	}

	public ResponseAppModelRecommendEvent(boolean isOK, Exception e) {
		super(isOK, e);
	}

	public List<AppModelRecommendEntity> getList() {
		return list;
	}

	public void setList(List<AppModelRecommendEntity> list) {
		this.list = list;
	}

	public TordezaAppModels getModel() {
		return model;
	}

	public void setModel(TordezaAppModels model) {
		this.model = model;
	}
}
