/*
 * Builds a POST request to "/activity/user/impression/add" that submits a text label for an
 * activity type. RequestEvent sends typeId and the label, the label under the key "impression",
 * and types the reply data as a bare Object. ResponseEvent carries a label and a userId that no
 * code here sets.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityUserLabelAddEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, Object, ResponseEvent> {

        String label;
        int typeId;

        public RequestEvent(int typeId, String label) {
            this.typeId = typeId;
            this.label = label;
        }

        /**
         * Always sends exactly two pairs. The label is passed through as given, with no check for
         * null or empty text.
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            list.add(new TordezaNameValuePair("typeId",typeId + ""));
            list.add(new TordezaNameValuePair("impression",label));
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
            return "/activity/user/impression/add";
        }

        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
        }

        /**
         * With Object as the target, Gson parses the data part into generic maps, lists or
         * primitives rather than a specific class.
         */
        @Override
        public TypeToken<DataResponseEntity<Object>> getTypeReference() {
            return new TypeToken<DataResponseEntity<Object>>() {
            };
        }

        public String getLabel() {
            return label;
        }

        public int getTypeId() {
            return typeId;
        }
    }

    /**
     * label and userId stay null and 0 until a caller sets them.
     */
    public static class ResponseEvent extends ResponseHttpEvent<Object> {

        String label;
        int userId;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
