/*
 * Builds a GET for one special activity, putting the activity id in the URL path instead of the
 * parameter list. The reply is decoded as a PartyChoiceEntity wrapped in DataResponseEntity, and
 * the response type adds nothing of its own.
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

import java.text.MessageFormat;
import java.util.List;

public class HttpActivityChoiceDetailEvent {

    public static class RequestEvent extends RequestHttpEvent<
            BaseHttpAPI, PartyChoiceEntity, ResponseEvent> {

        int activityId;

        public RequestEvent(int activityId) {
            this.activityId = activityId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Adds nothing because the id already travels in the path; the list is passed back
            // unchanged.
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
            // The id is turned into a String before formatting so MessageFormat applies no locale
            // number grouping: passing the int 1234 directly would give /activity/special/1,234 in
            // many locales, while this gives /activity/special/1234.
            return MessageFormat.format("/activity/special/{0}", "" + activityId);
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<PartyChoiceEntity>> getTypeReference() {
            return new TypeToken<DataResponseEntity<PartyChoiceEntity>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<PartyChoiceEntity> {

    }
}
