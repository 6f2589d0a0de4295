/*
 * Loads one activity by id with a GET on /activity/{id} and decodes the reply as a PartyRoomEntity
 * inside DataResponseEntity; no query parameters are sent.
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

import java.text.MessageFormat;
import java.util.List;

public class HttpActivityDetailEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI
            , PartyRoomEntity, ResponseEvent> {


        int activityId;

        public RequestEvent(int activityId) {
            this.activityId = activityId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Returns the caller's list untouched, since the only input, the id, is carried in the
            // path.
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
            // Converting the id to a String first avoids locale grouping by MessageFormat, so 1234
            // becomes /activity/1234 rather than /activity/1,234.
            return MessageFormat.format("/activity/{0}", "" + activityId);
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<PartyRoomEntity>> getTypeReference() {
            return new TypeToken<
                    DataResponseEntity<PartyRoomEntity>>() {
            };
        }
    }

    /**
     * Has no members of its own; it only fixes the response data type to PartyRoomEntity.
     */
    public static class ResponseEvent extends ResponseHttpEvent<PartyRoomEntity> {

    }
}
