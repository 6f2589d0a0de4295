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
 * 注册时校验短信验证码：请求（RequestEvent）和返回（ResponseEvent）
 */
public class HttpValidateVCodeEvent {

    /**
     * Posts the code for the number in the path, e.g. POST /func/vcode/register/13800000000 with
     * code=1234.
     */
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {

        String mobile;
        String vCode;

        public RequestEvent(String mobile, String vCode) {
            this.mobile = mobile;
            this.vCode = vCode;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> temp) {
            temp.add(new TordezaNameValuePair("code", vCode));
            return temp;
        }

        /**
         * The response carries the code this request validated.
         */
        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent(vCode);
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/func/vcode/register/" + mobile;
        }

        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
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

        String vCode;

        public ResponseEvent(String vCode) {
            this.vCode = vCode;
        }

        public String getVCode() {
            return vCode;
        }
    }
}
