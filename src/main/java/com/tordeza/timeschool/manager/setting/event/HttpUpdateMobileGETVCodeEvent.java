/*
 * Describes the HTTP GET that asks the server for a verification code when changing the mobile
 * number in settings. The number travels in the URL path, not as a form pair, and the reply is
 * parsed as a DataResponseEntity wrapping a JSONObject.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.RequestHttpEvent;
import com.tordeza.timeschool.manager.ResponseHttpEvent;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

//用于在设置界面更改手机号的时候获取验证码
public class HttpUpdateMobileGETVCodeEvent {

    public static class RequestEvent extends RequestHttpEvent<BaseHttpAPI,JSONObject,ResponseEvent> {
   String mobile;

       public RequestEvent(String mobile){
           this.mobile = mobile;
       }

        @Override
        public List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs) {
            // Returns the caller's list unchanged because the only parameter is already in the
            // path.
            return basicNameValuePairs;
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
            // The number is appended as is, so mobile 12345 gives /func/vcode/changeMobile/12345,
            // and a null mobile gives a path ending in "null".
            return  "/func/vcode/changeMobile/"+mobile;
        }


        @Override
        public String getMethod() {
            return HttpMethod.GET.getMethod();
        }


        @Override
        public TypeToken<DataResponseEntity<JSONObject>> getTypeReference() {
            return new TypeToken<DataResponseEntity<JSONObject>>(){};
        }





    }




    public static class ResponseEvent extends ResponseHttpEvent<JSONObject> {



    }

}
