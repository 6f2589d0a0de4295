package com.tordeza.timeschool.manager.vcode.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 注册时获取短信验证码：请求（RequestEvent）和返回（ResponseEvent）
 */
public class HttpVCodeEvent {

    /**
     * Asks for a registration code with a GET; the number is part of the URL path, not a
     * parameter.
     */
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {

        String telNumber;

        public RequestEvent(String telNumber) {
            this.telNumber = telNumber;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            // No body parameters are added; the number travels only in the path built by getUrl.
            return basicNameValuePairs;
        }

        /**
         * The response carries the number this request was made for.
         */
        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent(telNumber);
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/func/vcode/register/" + telNumber;
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        /**
         * The data is read as any JSON value, so a reply of any shape keeps the server's code.
         */
        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

        /**
         * The user has no token yet when registering.
         */
        @Override
        public boolean isNoToken() {
            return true;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<Object> {

        String telNumber;

        public ResponseEvent(String telNumber) {
            this.telNumber = telNumber;
        }

        public String getTelNumber() {
            return telNumber;
        }
    }
}
