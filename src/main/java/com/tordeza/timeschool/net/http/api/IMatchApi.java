package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.MatchUserEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

/**
 *  约接口
 */
public interface IMatchApi {

    /**
     * 请求匹配用户
     *
     * @param token 自己的token
     * @param uid 自己的uid
     * @param time 请求时间
     * @param signature 请求签名
     * @param terminal 请求终端
     * @return 请求结果json
     */
    @GET("/tempted/match")
    DataResponseEntity<?> requestMatchUsers(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid,
                                                       @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
                                                       @Header("Custom-Terminal") String terminal);


    /**
     * 查询约用户
     *
     * @param token 自己的token
     * @param uid 自己的uid
     * @param time 请求时间
     * @param signature 请求签名
     * @param terminal 请求终端
     * @return 我的约列表
     */
    @GET("/tempted")
    DataResponseEntity<Map<String, List<MatchUserEntity>>> queryMatchUsers(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid,
                                             @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
                                             @Header("Custom-Terminal") String terminal);

    /**
     * 喜欢一个约用户
     *
     * @param rUid 对方的uid
     * @param token 自己的token
     * @param uid 自己的uid
     * @param time 请求时间
     * @param signature 请求签名
     * @param terminal 请求终端
     * @return 请求结果
     */
    @GET("/tempted/like/{rUid}")
    DataResponseEntity<?> likeUser(@Path("rUid") String rUid, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid,
                           @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
                           @Header("Custom-Terminal") String terminal);


    /**
     * 拒绝一个约用户
     *
     * @param rUid 对方的uid
     * @param token 自己的token
     * @param uid 自己的uid
     * @param time 请求时间
     * @param signature 请求签名
     * @param terminal 请求终端
     * @return 请求结果
     */
    @GET("/tempted/nope/{rUid}")
    DataResponseEntity<?> nopeUser(@Path("rUid") String rUid, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid,
                           @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
                           @Header("Custom-Terminal") String terminal);
}
