/*
 * Fetches one user's profile over HTTP GET and caches it locally. RequestEvent builds the path
 * from the user id and has Gson parse the body as DataResponseEntity<UserInfoEntity>. After the
 * response is built, a successful non-null result is written to the local user-info store before
 * the event is handed on.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserInfoEvent {
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, UserInfoEntity, ResponseEvent> {
        private int userId;

        public RequestEvent(int userId) {
            this.userId = userId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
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
            // For example, userId 42 gives "/user/view/42".
            return "/user/view/" + userId;
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<UserInfoEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<UserInfoEntity>>() {
            };
        }

        @Override
        public ResponseEvent onResponseEvent() {
            // The superclass builds the response first; this override only adds the caching step.
            ResponseEvent responseEvent = super.onResponseEvent();
            try {
                // Failed responses and empty data are not saved, so a bad reply never overwrites
                // the cached profile.
                if (responseEvent.isSuccess() && responseEvent.getData() != null) {
                    UserInfoDaoImpl.getInstance().saveOrUpdate(responseEvent.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseEvent;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Overrides the superclass setter, so a call through the base type also changes the id
         * used in getUrl.
         */
        @Override
        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<UserInfoEntity> {

    }
}
