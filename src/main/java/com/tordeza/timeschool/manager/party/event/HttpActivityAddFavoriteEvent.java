/*
 * Describes a POST to /activity/favorite that sends one activity id as a name/value pair. The
 * request side supplies the URL, method, parameters, API object and a Gson type token for decoding
 * the reply, and it creates a fresh response event. The response side carries its own activity id,
 * which starts at 0 because getResponseEvent sets nothing on it.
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

import org.json.JSONObject;

public class HttpActivityAddFavoriteEvent {

    public static class RequestEvent extends RequestHttpEvent<
                    BaseHttpAPI, JSONObject, ResponseEvent> {

        int activityId;

        public RequestEvent(int activityId) {
            this.activityId = activityId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Appends to the caller's list and returns that same list, so parameters added earlier
            // stay in place; the int becomes a decimal string, e.g. 42 becomes "42".
            list.add(new TordezaNameValuePair("activityId", "" + activityId));
            return list;
        }

        @Override
        public ResponseEvent getResponseEvent() {
            // Returns a new object on each call with activityId still 0, so the id must be copied
            // in with setActivityId if a handler needs it.
            return new ResponseEvent();
        }

        @Override
        public BaseHttpAPI getAPI() {
            return getBaseAPI();
        }

        @Override
        public String getUrl() {
            return "/activity/favorite";
        }

        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<JSONObject>> getTypeReference() {
            // The anonymous subclass keeps the full generic type DataResponseEntity<JSONObject>
            // readable at runtime, which Gson needs because erasure would otherwise drop the type
            // argument.
            return new TypeToken<
                    DataResponseEntity<JSONObject>>() {
            };
        }

        public int getActivityId() {
            return activityId;
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<PartyChoiceEntity> {

        int activityId;

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getActivityId() {
            return activityId;
        }
    }

}
