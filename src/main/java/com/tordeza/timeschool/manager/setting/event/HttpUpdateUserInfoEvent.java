/*
 * Builds the PUT /user/info request that updates a user's profile. The constructor reads a
 * UserInfoEntity once and turns each field holding a usable value into a hand-assembled JSON
 * object string, which getBasicNameValuePair sends as the single form pair modifyjson. The string
 * is built only in the constructor, so later changes to the entity do not reach the request.
 * ResponseEvent carries the reply plus a UserInfoEntity slot that is filled only through its
 * setter.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

//用于更新用户信息
public class HttpUpdateUserInfoEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,JSONObject,ResponseEvent> {
        /**
         * JSON object text of the fields to change, or the empty string when no field qualified.
         */
        String modifyjson;
         UserInfoEntity userInfoEntity;

        public RequestEvent(UserInfoEntity userInfoEntity){
            this.userInfoEntity = userInfoEntity;
            // Each qualifying field is appended as key:value followed by a comma; the trailing
            // comma is cut off at the end.
            StringBuilder stringBuilder = new StringBuilder();

            // Text fields are skipped when empty or null; "".equals is called first, so a null
            // value causes no exception. JSONObject.quote wraps the text in quotes and escapes
            // quotes, backslashes and control characters.
            if(!"".equals(this.userInfoEntity.getName())&&this.userInfoEntity.getName()!=null){
                stringBuilder.append("\"name\":"+JSONObject.quote(this.userInfoEntity.getName())+",");
            }

            if(!"".equals(this.userInfoEntity.getAvatar())&&this.userInfoEntity.getAvatar()!=null){
                stringBuilder.append("\"avatar\":"+JSONObject.quote(this.userInfoEntity.getAvatar())+",");

            }

            if(!"".equals(this.userInfoEntity.getGender())&&this.userInfoEntity.getGender()!=null){
                // gender is written without quotes, so its string form goes straight into the
                // JSON: a value of 1 becomes "gender":1.
                stringBuilder.append("\"gender\":"+this.userInfoEntity.getGender()+",");

            }

            // Numeric fields treat zero as no value: birthday 0 is left out, while birthday 123
            // gives "birthday":123.
            if(!"".equals(this.userInfoEntity.getBirthday())&& 0L!= this.userInfoEntity.getBirthday()){
                stringBuilder.append("\"birthday\":"+this.userInfoEntity.getBirthday()+",");

            }


            // The same zero-means-absent rule covers birthplaceId, universityId and subUnivId
            // below.
            if(!"".equals(this.userInfoEntity.getBirthplaceId())&&0!= this.userInfoEntity.getBirthplaceId()){
                stringBuilder.append("\"birthplaceId\":"+this.userInfoEntity.getBirthplaceId()+",");

            }

            if(!"".equals(this.userInfoEntity.getUniversityId())&&0!= this.userInfoEntity.getUniversityId()){
                stringBuilder.append("\"universityId\":"+this.userInfoEntity.getUniversityId()+",");

            }

            if(!"".equals(this.userInfoEntity.getSubUnivId())&&0!= this.userInfoEntity.getSubUnivId()){
                stringBuilder.append("\"subUnivId\":"+this.userInfoEntity.getSubUnivId()+",");

            }
            // admissionDate is skipped only when empty or null, and is written unquoted like the
            // numeric fields.
            if(!"".equals(this.userInfoEntity.getAdmissionDate())&&this.userInfoEntity.getAdmissionDate()!=null){
                stringBuilder.append("\"admissionDate\":"+this.userInfoEntity.getAdmissionDate()+",");

            }

            if(!"".equals(this.userInfoEntity.getCover())&&this.userInfoEntity.getCover()!=null){
                stringBuilder.append("\"cover\":"+JSONObject.quote(this.userInfoEntity.getCover())+",");

            }

            if(!"".equals(this.userInfoEntity.getIntro())&&this.userInfoEntity.getIntro()!=null){
                stringBuilder.append("\"intro\":"+JSONObject.quote(this.userInfoEntity.getIntro())+",");

            }

            // shared is only ever sent as true; a false value is left out rather than sent as
            // false.
            if(this.userInfoEntity.isShared()){
                stringBuilder.append("\"shared\":"+this.userInfoEntity.isShared()+",");

            }

            if(!"".equals(this.userInfoEntity.getTitle())&&this.userInfoEntity.getTitle()!=null){
                stringBuilder.append("\"title\":"+JSONObject.quote(this.userInfoEntity.getTitle())+",");

            }


            // Example: with only name abc and gender 1 set, the builder holds
            // "name":"abc","gender":1, and this becomes {"name":"abc","gender":1}.
            if(!stringBuilder.toString().equals("")){
                //去掉最后一个逗号后用大括号包起来
                this.modifyjson = "{" + stringBuilder.substring(0, stringBuilder.length() - 1) + "}";

            }else{
                // With nothing to send, modifyjson stays empty and no braces are added.
                this.modifyjson = stringBuilder.toString();
            }


            //把bean类转换一下
        }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            // The whole profile change goes as one form value named modifyjson.
            basicNameValuePairs.add(new TordezaNameValuePair("modifyjson",""+modifyjson));
            return basicNameValuePairs;
        }

        public String getModifyjson() {
            return modifyjson;
        }





        @Override
        public ResponseEvent getResponseEvent() {
            ResponseEvent responseEvent = new ResponseEvent();
            return responseEvent;
        }

        @Override
        public BaseHttpAPI getAPI() {
            return this.getBaseAPI();
        }



        @Override
        public String getUrl() {
            return  "/user/info";
        }


        @Override
        public String getMethod() {
            return HttpMethod.PUT.getMethod();
        }


        @Override
        public TypeToken<DataResponseEntity<JSONObject>> getTypeReference() {
            return new TypeToken<DataResponseEntity<JSONObject>>(){};
        }





    }




    public static class ResponseEvent extends ResponseHttpEvent<JSONObject> {

        /**
         * Starts null; only setUserInfoEntity assigns it.
         */
        UserInfoEntity userInfoEntity;

        public UserInfoEntity getUserInfoEntity() {
            return userInfoEntity;
        }

        public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
        }
    }

}
