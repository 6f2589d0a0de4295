/*
 * Describes the registration HTTP call as a request/response pair: RequestEvent holds the sign-up
 * form, turns it into name-value pairs, and supplies the endpoint, POST method, Gson parse type
 * and the response object that RequestHttpEvent works with. Callers fill the fields through the
 * setters before the request is sent. ResponseEvent adds nothing and only fixes the payload type
 * to RegisterEntity.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.RegisterEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpRegisterEvent {
    /**
     * Fields are package-private and start at Java defaults, so any setter left uncalled sends "0"
     * for a number and a null value for a string.
     */
    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI, RegisterEntity, ResponseEvent> {

        String mobile;
        String code;
        String deviceSerialNo;
        String name;
        int gender;
        long birthday;
        int birthplaceId;
        int universityId;
        int admissionDate;
        String password;
        int subUnivId;

        /**
         * Kept only through its getter and setter; getBasicNameValuePair does not add it to the
         * form pairs.
         */
        String headFilePath;

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> temp) {
            temp.add(new TordezaNameValuePair("mobile", mobile));
            temp.add(new TordezaNameValuePair("code", code));
            temp.add(new TordezaNameValuePair("deviceSerialNo", deviceSerialNo));
            temp.add(new TordezaNameValuePair("name", name));
            temp.add(new TordezaNameValuePair("gender", gender + ""));
            temp.add(new TordezaNameValuePair("birthday", birthday + ""));
            temp.add(new TordezaNameValuePair("birthplaceId", birthplaceId + ""));
            temp.add(new TordezaNameValuePair("universityId", universityId + ""));
            temp.add(new TordezaNameValuePair("admissionDate", admissionDate + ""));
            temp.add(new TordezaNameValuePair("password", password));
            temp.add(new TordezaNameValuePair("subUnivId", subUnivId + ""));
            temp.add(new TordezaNameValuePair("version", MainApplication.getVersionName() + ""));
            return temp;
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
            // A path only, with no host part.
            return "/user/register";
        }

        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
        }

        @Override
        public TypeToken<DataResponseEntity<RegisterEntity>> getTypeReference() {
            // The anonymous subclass keeps the full generic type
            // DataResponseEntity<RegisterEntity> at runtime, so Gson can parse the data field as
            // RegisterEntity.
            return new TypeToken<DataResponseEntity<RegisterEntity>>() {
            };
        }

        @Override
        public boolean isNoToken() {
            // Fixed to true for the register call; the value does not depend on any field.
            return true;
        }

        public String getHeadFilePath() {
            return headFilePath;
        }

        public void setHeadFilePath(String headFilePath) {
            this.headFilePath = headFilePath;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDeviceSerialNo(String deviceSerialNo) {
            this.deviceSerialNo = deviceSerialNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setBirthplaceId(int birthplaceId) {
            this.birthplaceId = birthplaceId;
        }

        public void setUniversityId(int universityId) {
            this.universityId = universityId;
        }

        public void setAdmissionDate(int admissionDate) {
            this.admissionDate = admissionDate;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSubUnivId(int subUnivId) {
            this.subUnivId = subUnivId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCode() {
            return code;
        }

        public String getDeviceSerialNo() {
            return deviceSerialNo;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public long getBirthday() {
            return birthday;
        }

        public int getBirthplaceId() {
            return birthplaceId;
        }

        public int getUniversityId() {
            return universityId;
        }

        public int getAdmissionDate() {
            return admissionDate;
        }

        public String getPassword() {
            return password;
        }

        public int getSubUnivId() {
            return subUnivId;
        }
    }

    /**
     * Adds no members; it exists to bind the response type to RegisterEntity for getResponseEvent.
     */
    public static class ResponseEvent extends ResponseHttpEvent<RegisterEntity> {
    }

}
