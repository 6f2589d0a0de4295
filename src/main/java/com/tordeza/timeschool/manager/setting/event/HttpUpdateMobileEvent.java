/*
 * Describes the HTTP POST that submits a new mobile number together with a verification code to
 * /user/changeMobile. RequestEvent supplies the URL, method, form pairs, API object and Gson type
 * token that RequestHttpEvent asks for, and creates a fresh ResponseEvent on each call. The reply
 * body is parsed as a DataResponseEntity wrapping a JSONObject.
 */
package com.tordeza.timeschool.manager.setting.event;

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

//用在设置中更换手机号这一块
public class HttpUpdateMobileEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,JSONObject,ResponseEvent> {

        private String mobile;
        private String code;
       public RequestEvent( String mobile,String code){
           this.mobile = mobile;
           this.code = code;
       }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            // Both pairs are appended to the list the caller passes in, and that same list is
            // returned; string concatenation turns a null mobile or code into the text "null"
            // rather than leaving the pair out.
            basicNameValuePairs.add(new TordezaNameValuePair("mobile",""+mobile));
            basicNameValuePairs.add(new TordezaNameValuePair("code",""+code));
            return basicNameValuePairs;
        }

        public String getMobile() {
            return mobile;
        }








        @Override
        public ResponseEvent getResponseEvent() {
            // Each call returns a new instance, so two requests never share a response object.
            ResponseEvent responseEvent = new ResponseEvent();
            return responseEvent;
        }

        @Override
        public BaseHttpAPI getAPI() {
            return this.getBaseAPI();
        }



        @Override
        public String getUrl() {
            return  "/user/changeMobile";
        }


        @Override
        public String getMethod() {
            return HttpMethod.POST.getMethod();
        }


        @Override
        public TypeToken<DataResponseEntity<JSONObject>> getTypeReference() {
            // The anonymous TypeToken subclass keeps the generic type
            // DataResponseEntity<JSONObject> at runtime, which Gson needs to parse the body.
            return new TypeToken<DataResponseEntity<JSONObject>>(){};
        }





    }




    public static class ResponseEvent extends ResponseHttpEvent<PartyChoiceEntity> {



    }

}
