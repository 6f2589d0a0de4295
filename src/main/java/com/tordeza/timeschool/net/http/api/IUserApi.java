/*
 * Declares Retrofit 1 calls for the signed-in user: loading the profile, loading recommended cover
 * models, logging out, applying as a pioneer user and changing the password. Each sends the five
 * Custom-* auth headers and returns the converted DataResponseEntity on the calling thread.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.QueryMap;

public interface IUserApi {

    /**
     * GET /user/info sends only headers and returns a UserInfoEntity. No user id is passed apart
     * from the Custom-Uid header. It declares throws Throwable, so Java makes callers catch or
     * rethrow it.
     */
    @GET("/user/info")
    DataResponseEntity<UserInfoEntity>
    getMineUserInfo
            (@Header("Custom-Token") String token,
             @Header("Custom-Uid") String uid,
             @Header("Custom-Time") String time,
             @Header("Custom-Signature") String sign,
             @Header("Custom-Terminal") String terminal) throws Throwable;

    /**
     * GET /func/cover takes its filters from the query map and returns a list of
     * AppModelRecommendEntity. Entries whose value is null are left out of the query string.
     */
    @GET("/func/cover")
    DataResponseEntity<List<AppModelRecommendEntity>>
    httpAppRecommendModel(    @Header("Custom-Token") String token,
                              @Header("Custom-Uid") String uid,
                              @Header("Custom-Time") String time,
                              @Header("Custom-Signature") String sign,
                              @Header("Custom-Terminal") String terminal,
                              @QueryMap Map<String,String> params);

    /**
     * Logout is a GET with no body and no query. Its payload is a wildcard, so the call's result
     * lies in whether it succeeds or fails.
     */
    @GET("/user/logout")
    DataResponseEntity<?> logout(@Header("Custom-Token") String token,
                                          @Header("Custom-Uid") String uid,
                                          @Header("Custom-Time") String time,
                                          @Header("Custom-Signature") String sign,
                                          @Header("Custom-Terminal") String terminal);

    @FormUrlEncoded @POST("/user/pioneer/apply")
    DataResponseEntity<?> httpApplyPioneerUser(@Header("Custom-Token") String token,
                                             @Header("Custom-Uid") String uid,
                                             @Header("Custom-Time") String time,
                                             @Header("Custom-Signature") String sign,
                                             @Header("Custom-Terminal") String terminal,
                                             @FieldMap Map<String,String> params);
    /**
    * 修改密码时调用*/
    @FormUrlEncoded @PUT("/user/password")
    DataResponseEntity<LoginEntity> doPwd(@Header("Custom-Token") String token,
                                          @Header("Custom-Uid") String uid,
                                         @Header("Custom-Time") String time,
                                         @Header("Custom-Signature") String sign,
                                         @Header("Custom-Terminal") String terminal,
                                          @Field("password") String password,
                                          @Field("deviceSerialNo") String serialNo) throws Throwable;
}
