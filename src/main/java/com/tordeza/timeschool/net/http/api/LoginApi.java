package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 登录模块相关API请求
 */
public interface LoginApi {
//    POST /user/login/auto 自动登录
    @FormUrlEncoded
    @POST("/user/login/auto")
    DataResponseEntity<LoginEntity> autoLogin(@Header("Custom-Token") String token,
                                              @Header("Custom-Uid") String uid,
                                              @Header("Custom-Time") String time,
                                              @Header("Custom-Signature") String signature,
                                              @Header("Custom-Terminal") String terminal,
                                              @Field("version") String version) throws Throwable;

//      POST /func/pushToken 上传登录用户的PushToken
    @FormUrlEncoded
    @POST("/func/pushToken")
    DataResponseEntity<?> uplodToken(@Header("Custom-Token") String token,
                                     @Header("Custom-Uid") String uid,
                                     @Header("Custom-Time") String time,
                                     @Header("Custom-Signature") String signature,
                                     @Header("Custom-Terminal") String terminal,
                                     @Field("pushToken") String pushToken,
                                     @Field("development") String development) throws Throwable;

//      GET /func/wechat/share 获取微信分享配置
    @GET("/func/wechat/share")
    DataResponseEntity<WeChatShareEntity> funcWechatShare(@Header("Custom-Token") String token,
                                                          @Header("Custom-Uid") String uid,
                                                          @Header("Custom-Time") String time,
                                                          @Header("Custom-Signature") String signature,
                                                          @Header("Custom-Terminal") String terminal);
//     GET /func/vcode/login/:mobile  获取登陆验证码
    @GET("/func/vcode/login/{tel_number}")
    DataResponseEntity getVCode(@Header("Custom-Terminal") String terminal,
                                @Path("tel_number") String mobile) throws Throwable;

//   POST /user/register  注册
    @FormUrlEncoded
    @POST("/user/register")
    String register(@Header("Custom-Terminal") String terminal,
                                      @Field("mobile") String mobile,
                                      @Field("code") String code,
                                      @Field("deviceSerialNo") String deviceSerialNo,
                                      @Field("name") String name,
                                      @Field("gender") int gender,
                                      @Field("birthday") long birthday,
                                      @Field("birthplaceId") int birthplaceId,
                                      @Field("universityId") int universityId,
                                      @Field("admissionDate") int admissionDate,
                                      @Field("password") String password,
                                      @Field("subUnivId") int subUnivId,
                                      @Field("version") String version) throws Throwable;
//   POST /user/login 普通登陆
    @FormUrlEncoded
    @POST("/user/login")
    DataResponseEntity<LoginEntity> login(@Header("Custom-Terminal") String terminal,
                                          @Field("loginName") String loginName,
                                          @Field("password") String password,
                                          @Field("deviceSerialNo") String deviceSerialNo,
                                          @Field("version") String version) throws Throwable;
//   POST /user/login/vcode 验证码登陆
    @FormUrlEncoded
    @POST("/user/login/vcode")
    DataResponseEntity<LoginEntity> validateVCode(@Header("Custom-Terminal") String terminal,
                                                  @Field("mobile") String mobile,
                                                  @Field("code") String code,
                                                  @Field("deviceSerialNo") String deviceSerialNo,
                                                  @Field("version") String version);
}
