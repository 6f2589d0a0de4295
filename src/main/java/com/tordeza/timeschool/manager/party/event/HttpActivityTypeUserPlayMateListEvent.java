/*
 * Fetches one page of play mates for a user within an activity type with a GET on
 * /activity/user/play. Type id, user id and page are sent as typeId, uid and page parameters, and
 * the reply decodes into a list of ActivityUserPlayMateEntity. Getters expose the page and the
 * user id, but the type id has no getter. The response holds its own page field, which
 * getResponseEvent leaves at 0 until setPage is called.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityTypeUserPlayMateListEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI
            , List<ActivityUserPlayMateEntity>, ResponseEvent> {

        int typeId;
        int userId;
        int page;

        public RequestEvent(int typeId, int userId, int page) {
            this.typeId = typeId;
            this.userId = userId;
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public int getUserId() {
            return userId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Appended in the order typeId, uid, page; e.g. type 5, user 12, page 1 adds typeId=5,
            // uid=12, page=1 to the end of the given list, which is then returned.
            list.add(new TordezaNameValuePair("typeId", "" + typeId));
            list.add(new TordezaNameValuePair("uid", "" + userId));
            list.add(new TordezaNameValuePair("page", "" + page));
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
            return "/activity/user/play";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<List<ActivityUserPlayMateEntity>>> getTypeReference() {
            // The anonymous subclass preserves the List element type at runtime so Gson decodes
            // entries as ActivityUserPlayMateEntity.
            return new TypeToken<DataResponseEntity<List<ActivityUserPlayMateEntity>>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<List<ActivityUserPlayMateEntity>>{

        /**
         * Starts at 0; set it to the request's page to know which page the list belongs to.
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
