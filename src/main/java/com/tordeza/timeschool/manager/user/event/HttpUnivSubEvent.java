/*
 * Pairs a request event and a response event for the GET call to /func/univ/sub, keyed by a
 * university id. The request supplies the parameter, path, method, API and Gson type that
 * RequestHttpEvent works with, and the response carries the parsed list.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.setting.SchoolSubEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUnivSubEvent {
	public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<SchoolSubEntity>, ResponseEvent> {

		int univId;
		public RequestEvent(int univId){
			this.univId = univId;
		}

		@Override
		public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
			list.add(new TordezaNameValuePair("univId", ""+univId));
			return list;
		}

		@Override
		public ResponseEvent getResponseEvent() {
			return new ResponseEvent();
		}

		@Override
		public BaseHttpAPI getAPI() {
			// Uses the base API held by the parent rather than a dedicated interface.
			return getBaseAPI();
		}

		@Override
		public String getUrl() {
			return "/func/univ/sub";
		}

		@Override
		public String getMethod() {
			return HttpMethod.GET.getMethod();
		}

		@Override
		public TypeToken<DataResponseEntity<List<SchoolSubEntity>>> getTypeReference() {
			// The anonymous subclass keeps the full generic type at runtime, so Gson can parse the
			// list element type.
			return new TypeToken<DataResponseEntity<List<SchoolSubEntity>>>() {} ;
		}
	}

	public static class ResponseEvent extends ResponseHttpEvent<List<SchoolSubEntity>> {

	}
}
