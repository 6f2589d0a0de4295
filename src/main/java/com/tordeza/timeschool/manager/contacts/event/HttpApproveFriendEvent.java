/*
 * Describes one HTTP call that approves a friend request. RequestEvent supplies the GET method, a
 * URL built from the target user id, the base API and a Gson type token, and it creates a fresh
 * ResponseEvent whose data is a raw JsonObject. The request adds no name-value pairs beyond those
 * passed in.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpApproveFriendEvent {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, JsonObject, ResponseEvent> {
        int userId;

        public RequestEvent(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            return basicNameValuePairs;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // Returns a new ResponseEvent on every call, so no state carries over from one
            // response to the next.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            // For example, userId 5 gives "/user/friend/approve/5".
            return "/user/friend/approve/" + userId;
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<JsonObject>> getTypeReference() {
            // The anonymous subclass keeps the generic type DataResponseEntity<JsonObject> at
            // runtime, which Gson needs because type erasure would otherwise lose it.
            return new TypeToken<DataResponseEntity<JsonObject>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<JsonObject> {
        int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
