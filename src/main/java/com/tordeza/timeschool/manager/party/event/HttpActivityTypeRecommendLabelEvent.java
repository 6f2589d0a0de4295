/*
 * Asks for the recommended impression labels of one activity type with a GET on
 * /activity/type/impressions, passing the type id as a typeId parameter. The reply decodes into
 * ResponseData, whose only field is a String array of impressions, wrapped in DataResponseEntity.
 * The nested types are written with the outer class name in the generics, which names the same
 * types as the short forms.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityTypeRecommendLabelEvent {

    public static class ResponseData {

        /**
         * Has no initializer or constructor, so it is null until setImpressions or decoding fills
         * it.
         */
        String[] impressions;

        public String[] getImpressions() {
            return impressions;
        }

        public void setImpressions(String[] impressions) {
            this.impressions = impressions;
        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,
            HttpActivityTypeRecommendLabelEvent.ResponseData,
            HttpActivityTypeRecommendLabelEvent.ResponseEvent> {

        int typeId;

        public RequestEvent(int typeId) {
            this.typeId = typeId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // The id is appended as a decimal string, e.g. 3 becomes "3", and the same list is
            // returned.
            list.add(new TordezaNameValuePair("typeId", "" + typeId));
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
            return "/activity/type/impressions";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            // The anonymous subclass keeps the full generic type readable at runtime so Gson can
            // decode into ResponseData.
            return new TypeToken<
                    DataResponseEntity<HttpActivityTypeRecommendLabelEvent.ResponseData>>() {
            };
        }

    }

    public static class ResponseEvent extends ResponseHttpEvent<HttpActivityTypeRecommendLabelEvent.ResponseData> {
    }
}
