/*
 * Builds a GET request to "/activity/mine" for one page of the activities that belong to a given
 * user. The request sends the user id as "uid" and the page number. getResponseEvent carries the
 * page over into the ResponseEvent so each reply can be tied to its page. The reply is parsed into
 * a list of PartyRoomEntity.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpUserActivityListEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, List<PartyRoomEntity>, ResponseEvent> {

        int userId;
        int page;

        public RequestEvent(int userId, int page) {
            this.userId = userId;
            this.page = page;
        }

        /**
         * Both pairs are always present, and a page of 0 is sent as "0".
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            list.add(new TordezaNameValuePair("uid", userId + ""));
            list.add(new TordezaNameValuePair("page", page + ""));
            return list;
        }

        /**
         * Copies the page as it is when this method is called. A later setPage on the request does
         * not reach an event already created.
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
            return "/activity/mine";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<PartyRoomEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<PartyRoomEntity>>>() {
            };
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Overrides the base-class setter, so a base-class call to it sets the uid that this
         * request sends.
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

    public static class ResponseEvent extends ResponseHttpEvent<List<PartyRoomEntity>> {

        int page;

        /**
         * Leaves page at 0. The request path uses the page constructor instead.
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
