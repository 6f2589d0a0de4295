/*
 * Fetches one page of users for an activity's favorites with a GET. The activity id goes into the
 * URL path and the page number into a name/value parameter. The reply is decoded into a list of
 * UserInfoEntity, and the response keeps a page field of its own, which getResponseEvent leaves at
 * 0 until it is set.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.List;

public class HttpActivityChoiceUserFavoriteListEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI
            , List<UserInfoEntity>, ResponseEvent> {

        int activityId;
        int page;

        public RequestEvent(int activityId, int page) {
            this.activityId = activityId;
            this.page = page;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Only the page is added here; the activity id is already in the path from getUrl, so
            // adding it again would send it twice.
            list.add(new TordezaNameValuePair("page", page + ""));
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
            // Converting to a String first keeps MessageFormat from grouping digits, so activity
            // 1234 gives /activity/favorite/get/1234 rather than /activity/favorite/get/1,234.
            return MessageFormat.format("/activity/favorite/get/{0}", "" + activityId);
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<UserInfoEntity>>> getTypeReference() {
            return new TypeToken<
                    DataResponseEntity<List<UserInfoEntity>>>() {
            };
        }

        public int getPage() {
            return page;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<UserInfoEntity>> {

        /**
         * Holds the page this list belongs to; the request's page is not copied here
         * automatically, so it stays 0 until setPage is called.
         */
        int page;

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

    }
}
