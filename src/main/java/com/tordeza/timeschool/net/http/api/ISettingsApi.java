/*
 * Declares Retrofit 1 calls for account settings: a remark name for another user, notification
 * switches and a password change. Each method sends the five Custom-* auth headers and a
 * form-encoded body, and blocks on the calling thread until the response is converted.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface ISettingsApi {

    /**
     * Sets the remark name shown for targetUid. It declares throws Throwable, so Java forces every
     * caller to catch or rethrow Throwable, unlike the other two methods here.
     */
    @FormUrlEncoded @POST("/user/remark")
    DataResponseEntity<?> updateRemarkName(@Header("Custom-Token") String token,
                                           @Header("Custom-Uid") String uid,
                                           @Header("Custom-Time") String time,
                                           @Header("Custom-Signature") String sign,
                                           @Header("Custom-Terminal") String terminal,
                                           @Field("targetUid") String  targetUid,
                                           @Field("remarkName") String  remarkName) throws Throwable;
    @FormUrlEncoded @POST("/func/setNotify")
    DataResponseEntity<?> httpSetNotify(@Header("Custom-Token") String token,
                                        @Header("Custom-Uid") String uid,
                                        @Header("Custom-Time") String time,
                                        @Header("Custom-Signature") String sign,
                                        @Header("Custom-Terminal") String terminal,
                                        @FieldMap Map<String,String> params);

    /**
     * PUT to /user/password, the same path and method as doPwd in IUserApi. This one takes its
     * fields from a map and types the payload as a string map, whereas doPwd names password and
     * deviceSerialNo and expects a LoginEntity.
     */
    @FormUrlEncoded @PUT("/user/password")
    DataResponseEntity<Map<String,String>> httpUpdatePassword(@Header("Custom-Token") String token,
                                                          @Header("Custom-Uid") String uid,
                                                          @Header("Custom-Time") String time,
                                                          @Header("Custom-Signature") String sign,
                                                          @Header("Custom-Terminal") String terminal,
                                                          @FieldMap Map<String,String> params);
}
