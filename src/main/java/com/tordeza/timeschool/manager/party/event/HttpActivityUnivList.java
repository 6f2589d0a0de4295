/*
 * Builds a GET request to "/activity/univ" for activities grouped by university, and types the
 * reply as a list of ResponseData entries. RequestEvent sends the device's current longitude,
 * latitude and city code from MainApplication, together with its own beginTime, typeId and univId.
 * getTypeReference lets the JSON reply be parsed into DataResponseEntity of a ResponseData list,
 * and getResponseEvent supplies the event that carries it. ResponseEvent's queryTime, univId and
 * typeId are never filled by this code, so whoever handles the response must set them.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpActivityUnivList {

    public static class RequestEvent extends
            RequestHttpEvent<BaseHttpAPI, List<ResponseData>, ResponseEvent> {

        int univId;
        long beginTime;
        int typeId;

        /**
         * Full form. A typeId of 0 here behaves the same as using the two-argument constructor.
         */
        public RequestEvent(long beginTime, int typeId, int univId) {
            this.beginTime = beginTime;
            this.typeId = typeId;
            this.univId = univId;
        }

        /**
         * Leaves typeId at its default of 0, so the query sends no typeId parameter.
         */
        public RequestEvent(long beginTime, int univId) {
            this.beginTime = beginTime;
            this.univId = univId;
        }

        /**
         * Appends the query pairs in a fixed order, and only typeId is optional. Location and city
         * code are read from MainApplication when this method runs, not when the event is built.
         * Numbers are turned into text by string concatenation, so a null Double becomes the text
         * "null".
         */
        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> map) {

            map.add(new TordezaNameValuePair("longitude", getLongitude() + ""));
            map.add(new TordezaNameValuePair("latitude", getLatitude() + ""));
            map.add(new TordezaNameValuePair("beginTime", beginTime + ""));

            // typeId 0 means no type filter
            if (typeId != 0) {
                map.add(new TordezaNameValuePair("typeId", typeId + ""));
            }

            map.add(new TordezaNameValuePair("cityCode", getCityCode() + ""));

            // univId is always sent, even when it is 0.
            map.add(new TordezaNameValuePair("univId", univId + ""));
            return map;
        }

        /**
         * Returns a new, empty event each time. Its queryTime, univId and typeId stay at 0 unless
         * the caller copies them in.
         */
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
            return "/activity/univ";
        }

        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }

        /**
         * The anonymous subclass keeps the full generic type at runtime, so Gson can build
         * ResponseData objects for the list instead of generic maps.
         */
        @Override
        public TypeToken<DataResponseEntity<List<ResponseData>>> getTypeReference() {
            return new TypeToken<DataResponseEntity<List<ResponseData>>>() {
            };
        }

        /**
         * Reads the application-wide location on each call, so two calls can return different
         * values if the location changes in between.
         */
        public Double getLongitude() {

            return MainApplication.getGeoLng();
        }

        public Double getLatitude() {

            return MainApplication.getGeoLat();
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getCityCode() {
            return MainApplication.getCityCode();
        }

        public int getUnivId() {
            return univId;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }
    }


    /**
     * Response for one univ-list request. Its three fields only hold what a caller sets through
     * the setters.
     */
    public static class ResponseEvent extends ResponseHttpEvent<List<ResponseData>> {
        long queryTime;
        int univId;
        int typeId;//活动类型id

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public long getQueryTime() {
            return queryTime;
        }

        public void setQueryTime(long queryTime) {
            this.queryTime = queryTime;
        }

        public int  getUnivId() {
            return univId;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }
    }

    /**
     * One entry of the reply. Gson fills these fields by matching their names to the JSON keys, so
     * renaming a field breaks the mapping unless it is annotated.
     */
    public static class ResponseData {

        List<PartyRoomEntity> activities;//活动列表

        int univId;

        double latitude;

        double longitude;

        double distance;

        public int getUnivId() {
            return univId;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Declared after its accessors. Field order makes no difference to Java or to Gson.
         */
        String name;

        public List<PartyRoomEntity> getActivities() {
            return activities;
        }

        public void setActivities(List<PartyRoomEntity> activities) {
            this.activities = activities;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

}
