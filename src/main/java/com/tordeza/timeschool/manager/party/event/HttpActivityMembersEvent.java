/*
 * Requests the member list of one activity with a GET on /activity/members, sending the id as an
 * activityId parameter. The reply body is decoded through the Gson type token into ResponseData, a
 * wrapper around a list of RoomMemberEntity. The request also carries a loadUserInfo flag that
 * getBasicNameValuePair does not send; it only travels with the request object. ResponseEvent can
 * be built empty, or directly from a success flag and a member list, which it wraps in a new
 * ResponseData.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityMembersEvent {

    /**
     * Wraps the list so the reply decodes as an object with a list field; the no-argument
     * constructor leaves list null.
     */
    public static class ResponseData {

        List<RoomMemberEntity> list;

        public ResponseData() {}

        public ResponseData(List<RoomMemberEntity> list) {
            this.list = list;
        }

        public List<RoomMemberEntity> getList() {
            return list;
        }

        public void setList(List<RoomMemberEntity> list) {
            this.list = list;
        }
    }

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI
            , ResponseData, ResponseEvent> {

        int activityId;

        private boolean loadUserInfo;

        public RequestEvent(int activityId, boolean loadUserInfo) {
            this.activityId = activityId;
            this.loadUserInfo = loadUserInfo;
        }

        /**
         * Leaves loadUserInfo at its default of false.
         */
        public RequestEvent(int activityId) {
            this.activityId = activityId;
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> list) {
            // Appends the id in decimal to the given list, e.g. 9 as "9", and returns that same
            // list.
            list.add(new TordezaNameValuePair("activityId", "" + activityId));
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
            return "/activity/members";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<ResponseData>> getTypeReference() {
            return new TypeToken<
                    DataResponseEntity<ResponseData>>() {
            };
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public boolean isLoadUserInfo() {
            return loadUserInfo;
        }

        public void setLoadUserInfo(boolean loadUserInfo) {
            this.loadUserInfo = loadUserInfo;
        }
    }

    public static class ResponseEvent extends ResponseHttpEvent<ResponseData> {

        public ResponseEvent() {
            super();
        }

        /**
         * Builds a complete response from values already in hand: the list is wrapped in a new
         * ResponseData, and a null list is stored as is inside the wrapper.
         */
        public ResponseEvent(boolean isSuccess, List<RoomMemberEntity> list) {
            setSuccess(isSuccess);
            setData(new ResponseData(list));
        }
    }

}
