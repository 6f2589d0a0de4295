/*
 * Builds a GET request to "/activity/favorite/get" for one page of a user's favorite activities.
 * The request sends the user id as "uid" and the page number. getResponseEvent copies the page
 * number into the ResponseEvent, so whoever handles a reply knows which page it belongs to. The
 * reply is parsed into a list of PartyChoiceEntity.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserActivityFavoriteListEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, List<PartyChoiceEntity>, ResponseEvent> {

        int userId;
        int page;

        public RequestEvent(int userId, int page) {
            this.userId = userId;
            this.page = page;
        }

        /**
         * Both values are sent even when they are 0.
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            list.add(new TordezaNameValuePair("uid", userId + ""));
            list.add(new TordezaNameValuePair("page", page + ""));
            return list;
        }

        /**
         * The page is read when this method is called, so a setPage made before that point is what
         * the response records.
         */
        @Override
        public ResponseEvent getResponseEvent() {
            return new ResponseEvent(getPage());
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/activity/favorite/get";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<PartyChoiceEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<PartyChoiceEntity>>>() {
            };
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Overrides the base-class setter, so a base-class call to it updates the uid that gets
         * sent.
         */
        @Override
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<List<PartyChoiceEntity>> {

        int page;

        /**
         * Leaves page at 0. The request path uses the one-argument constructor instead.
         */
        public ResponseEvent() {
        }

        public ResponseEvent(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

}
