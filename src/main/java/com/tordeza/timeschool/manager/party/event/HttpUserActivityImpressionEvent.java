/*
 * Builds a GET request to "/activity/user/impression" that fetches one user's impression data for
 * an activity type, parsed into a UserPartyImpressionEntity. RequestEvent sends the user id as
 * "uid" along with typeId. ResponseEvent also has a slot for a UserInfoEntity, which nothing here
 * fills, so a caller has to attach it.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserActivityImpressionEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, UserPartyImpressionEntity, ResponseEvent> {

        int userId;
        int typeId;

        public RequestEvent(int userId, int typeId) {
            this.userId = userId;
            this.typeId = typeId;
        }

        /**
         * Sends exactly two pairs, and both are sent even when their value is 0.
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            list.add(new TordezaNameValuePair("uid", userId + ""));
            list.add(new TordezaNameValuePair("typeId", typeId + ""));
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
            return "/activity/user/impression";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<UserPartyImpressionEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<UserPartyImpressionEntity>>() {
            };
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Overrides the base-class setter, so a base-class call to it changes the uid this request
         * sends.
         */
        @Override
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * userInfoEntity stays null unless setUserInfoEntity is called. Code that reads it must allow
     * for null.
     */
    public static class ResponseEvent extends ResponseHttpEvent<UserPartyImpressionEntity> {

        UserInfoEntity userInfoEntity;

        public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
        }

        public UserInfoEntity getUserInfoEntity() {
            return userInfoEntity;
        }
    }

}
