/*
 * Fetches one page of a user's comments with a GET on /user/comment, sending the user id as uid
 * and the page number as page. The reply decodes into a list of ActivityTypeUserCommentEntity. The
 * response keeps a page field, which getResponseEvent leaves at 0 until setPage is called. The
 * request exposes its page and user id so they can be read back after the call.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityTypeUserCommentListEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI
            , List<ActivityTypeUserCommentEntity>, ResponseEvent> {

        int userId;
        int page;

        public RequestEvent(int userId, int page) {
            this.userId = userId;
            this.page = page;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> map) {
            // Parameter names differ from the field names, so userId goes out as uid. Both are
            // appended in this order to the given list, e.g. user 12 and page 2 add uid=12 and
            // then page=2.
            map.add(new TordezaNameValuePair("uid", "" + userId));
            map.add(new TordezaNameValuePair("page", "" + page));
            return map;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // Creates a new response on each call; its page is 0 until copied in.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/user/comment";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<ActivityTypeUserCommentEntity>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<ActivityTypeUserCommentEntity>>>() {
            };
        }

        public int getPage() {
            return page;
        }

        public int getUserId() {
            return userId;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<ActivityTypeUserCommentEntity>> {

        /**
         * Starts at 0 and changes only through setPage.
         */
        int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

    }
}
