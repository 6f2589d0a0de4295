/*
 * Fetches the list of activity categories with a parameterless GET on /activity/categories. The
 * reply decodes into ResponseData, which wraps a list of PartyCategoryEntity. ResponseEvent can
 * also be built directly from a success flag and a list. Unlike the other requests in these files,
 * RequestEvent declares no constructor, so it is created with the default one.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityTypeEvent {

    /**
     * The no-argument constructor leaves list null, so readers must handle a missing list.
     */
    public static class ResponseData {
        List<PartyCategoryEntity> list;

        public ResponseData() {}

        public ResponseData(List<PartyCategoryEntity> list) {
            this.list = list;
        }

        public List<PartyCategoryEntity> getList() {
            return list;
        }

        public void setList(List<PartyCategoryEntity> list) {
            this.list = list;
        }
    }


    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, ResponseData, ResponseEvent> {

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // No parameters are needed, so the list is returned as given.
            return list;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/activity/categories";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The anonymous subclass keeps the generic ResponseData type visible to Gson at
            // runtime.
            return new TypeToken<DataResponseEntity<ResponseData>>() {};
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData> {

        public ResponseEvent() {}

        /**
         * Wraps the given list in a new ResponseData; a null list stays null inside the wrapper.
         */
        public ResponseEvent(boolean isSuccess, List<PartyCategoryEntity> list) {
            setSuccess(isSuccess);
            setData(new ResponseData(list));
        }

    }
}
