/*
 * Builds a POST request to "/activity/interest/create/call" that creates an activity from a
 * PartyRoomEntity and gets back the new activity id and a call count. RequestEvent reads every
 * form value from the entity when getBasicNameValuePair runs, so replacing the entity with
 * setPartyRoomEntity before that point changes what is sent. The reply is parsed into ResponseData
 * through getTypeReference, and ResponseEvent adds nothing to the base response type.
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

public class HttpCreateActivityAndCallEvent {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, ResponseData, ResponseEvent> {

        private PartyRoomEntity partyRoomEntity;

        public RequestEvent(PartyRoomEntity partyRoomEntity) {
            this.partyRoomEntity = partyRoomEntity;
        }

        public PartyRoomEntity getPartyRoomEntity() {
            return partyRoomEntity;
        }

        public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
            this.partyRoomEntity = partyRoomEntity;
        }

        /**
         * The entity must be non-null, or the first getter call throws. Values are taken from the
         * entity at the moment this runs.
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            list.add(new TordezaNameValuePair("activityName", partyRoomEntity.getActivityName()));
            // The entity's typeId is sent under the name categoryId.
            list.add(new TordezaNameValuePair("categoryId", partyRoomEntity.getTypeId() + ""));
            list.add(new TordezaNameValuePair("beginTime", partyRoomEntity.getBeginTime() + ""));
            list.add(new TordezaNameValuePair("endTime", partyRoomEntity.getEndTime() + ""));
            list.add(new TordezaNameValuePair("peopleLimit", partyRoomEntity.getPeopleLimit() + ""));
            list.add(new TordezaNameValuePair("longitude", partyRoomEntity.getLongitude() + ""));
            list.add(new TordezaNameValuePair("latitude", partyRoomEntity.getLatitude() + ""));
            // The note is left out when it is null and also when it is "", so the server receives
            // no note key in either case.
            if (partyRoomEntity.getNote() != null && !"".equals(partyRoomEntity.getNote())) {
                list.add(new TordezaNameValuePair("note", partyRoomEntity.getNote()));
            }
            // Sends the boolean as the text "true" or "false".
            list.add(new TordezaNameValuePair("apply", partyRoomEntity.isApply() + ""));
            list.add(new TordezaNameValuePair("address", partyRoomEntity.getAddress()));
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
            return "/activity/interest/create/call";
        }

        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            return new TypeToken<DataResponseEntity<ResponseData>>() {
            };
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData> {

    }


    /**
     * Filled by Gson from the reply's data object. callCount and activityId stay 0 if the keys are
     * missing.
     */
    public static class ResponseData {

        int callCount;
        int activityId;

        public int getCallCount() {
            return callCount;
        }

        public void setCallCount(int callCount) {
            this.callCount = callCount;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }
    }
}
