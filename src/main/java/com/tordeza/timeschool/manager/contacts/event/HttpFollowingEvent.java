/*
 * Describes the HTTP GET that fetches the following list. RequestEvent points at a fixed path on
 * the base API, passes the incoming name-value pairs through unchanged, and tells Gson to parse
 * the body as a DataResponseEntity holding a list of UserFollowingEntity. ResponseEvent carries
 * that list as its data and also holds a separate list of UserInfoEntity that is set through its
 * setter.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpFollowingEvent {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, List<UserFollowingEntity>, ResponseEvent> {
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            // The list is returned unchanged, so this request adds no parameters of its own.
            return basicNameValuePairs;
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
            return "/user/following";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<UserFollowingEntity>>> getTypeReference() {
            // The anonymous TypeToken subclass keeps the nested List<UserFollowingEntity> type,
            // which erasure would drop, so Gson can build typed elements.
            return new TypeToken<DataResponseEntity<List<UserFollowingEntity>>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<UserFollowingEntity>> {
        List<UserInfoEntity> userInfoEntities;

        public void setUserInfoEntities(List<UserInfoEntity> userInfoEntities) {
            this.userInfoEntities = userInfoEntities;
        }

        public List<UserInfoEntity> getUserInfoEntities() {
            return userInfoEntities;
        }
    }
}
