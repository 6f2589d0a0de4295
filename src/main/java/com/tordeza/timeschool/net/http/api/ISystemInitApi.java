/*
 * Declares Retrofit 1 calls for startup and sync: uploading the address book, reporting location,
 * loading contact data, and fetching or clearing offline messages. Every call carries the five
 * Custom-* auth headers and blocks on the calling thread. The contacts field of uploadAddressBook
 * is a single string, so the caller must serialize the whole address book before sending. The lat
 * and lon values in postLocaltion are Double objects that Retrofit writes in their toString form,
 * and a null one is left out of the form.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.UserContactInitEntity;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Two calls here, contactsInit and getOffLineMessage, read data with GET and send no body.
 * uploadAddressBook returns a map of string keys to Integer counts or codes, whose keys are fixed
 * by the server and not by this declaration.
 */
public interface ISystemInitApi {

    /**上传地址簿*/
    @FormUrlEncoded @POST("/user/addressbook")
    DataResponseEntity<Map<String,Integer>> uploadAddressBook(@Header("Custom-Token") String token,
                                                              @Header("Custom-Uid") String uid,
                                                              @Header("Custom-Time") String time,
                                                              @Header("Custom-Signature") String sign,
                                                              @Header("Custom-Terminal") String terminal,
                                                              @Field("contacts") String contacts,
                                                              @Field("cover") String cover);

    /**更新用户坐标*/
    @FormUrlEncoded @POST("/func/location")
    DataResponseEntity<?> postLocaltion(@Header("Custom-Token") String token,
                                        @Header("Custom-Uid") String uid,
                                        @Header("Custom-Time") String time,
                                        @Header("Custom-Signature") String sign,
                                        @Header("Custom-Terminal") String terminal,
                                        @Field("lat") Double lat,
                                        @Field("lon") Double lon);

    /**通讯录初始化*/
    @GET("/user/init")
    DataResponseEntity<UserContactInitEntity>
    contactsInit(@Header("Custom-Token") String token,
               @Header("Custom-Uid") String uid,
               @Header("Custom-Time") String time,
               @Header("Custom-Signature") String sign,
               @Header("Custom-Terminal") String terminal) throws Throwable;

    /**离线消息接口*/
    @GET("/sync/offlinemsg")
    DataResponseEntity<Map<Integer,String>>
    getOffLineMessage(@Header("Custom-Token") String token,
                     @Header("Custom-Uid") String uid,
                     @Header("Custom-Time") String time,
                     @Header("Custom-Signature") String sign,
                     @Header("Custom-Terminal") String terminal);

    /**
     * Uses GET on the same /sync/offlinemsg path as getOffLineMessage, and only the msgId query
     * parameter tells the two apart. A null msgId is omitted, which turns the request into the
     * plain fetch. The payload is a bare string, not the Integer-to-String map that the fetch
     * returns.
     */
    @GET("/sync/offlinemsg")
    DataResponseEntity<String>
    removeOffLineMessage(@Query("msgId") String msgId,
                         @Header("Custom-Token") String token,
                         @Header("Custom-Uid") String uid,
                         @Header("Custom-Time") String time,
                         @Header("Custom-Signature") String sign,
                         @Header("Custom-Terminal") String terminal);

}
