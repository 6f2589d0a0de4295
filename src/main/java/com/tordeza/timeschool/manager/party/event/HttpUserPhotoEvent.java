/*
 * Builds a GET request for a user's timeline photos, where the user id is part of the path and no
 * query parameters are sent. The reply is parsed into a list of UserPhotoEntity, and ResponseEvent
 * adds nothing to the base response type.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.user.UserPhotoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.List;

public class HttpUserPhotoEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, List<UserPhotoEntity>, ResponseEvent> {

        int userId;

        public RequestEvent( int userId) {

           this.userId = userId;
        }

        /**
         * Adds no pairs, because the only input, the user id, travels in the path.
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> map) {

            return map;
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
            // The id is passed as a String. MessageFormat would otherwise format an int with
            // grouping separators, turning 12345 into "12,345" under many locales; as text it
            // stays "12345".
            return MessageFormat.format("/timeline/photo/{0}",getUserId() + "");
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<UserPhotoEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<UserPhotoEntity>>>() {
            };
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Overrides the base-class setter, so a base-class call to it changes the id used in the
         * path.
         */
        @Override
        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<UserPhotoEntity>> {

    }

}
