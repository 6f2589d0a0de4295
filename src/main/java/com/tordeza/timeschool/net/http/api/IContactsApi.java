/*
 * Retrofit endpoints for user search, profiles, friend requests, following, followers and the
 * blacklist. Every method takes the caller's signed header set (token, uid, time, signature,
 * terminal); where a method also names another user, that user goes in the path while the caller's
 * own uid stays in Custom-Uid. The same path often carries different actions by verb: POST on
 * /user/friend/{rUid} sends an application with a message, GET adds, DELETE removes, and
 * /user/follow and /user/blacklist follow the same GET-adds, DELETE-removes pattern.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 *  联系人的相关API
 */
public interface IContactsApi {

    /**
     * 在服务器上搜索用户
     *
     * @param token 使用者token
     * @param uid 使用者uid
     * @param time 时间
     * @param signature 签名
     * @param terminal 终端
     * @param content 待查询内容
     * @return 搜索到的匹配用户信息
     */
    @FormUrlEncoded
    @POST("/user/search")
    DataResponseEntity<Map<String, String>> searchUserOnServer(@Header("Custom-Token") String token,
                                                               @Header("Custom-Uid") String uid, @Header("Custom-Time") String time,
                                                               @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal,
                                                               @Field("content") String content);


    /**
     * 获得推荐用户
     *
     * @param token 使用者token
     * @param uid 使用者uid
     * @param time 时间
     * @param signature 签名
     * @param terminal 终端
     * @return 推荐用户信息
     */
    @GET("/user/recommend")
    DataResponseEntity<Map<String, UserInfoEntity>> getRecommendMatchUsers(@Header("Custom-Token") String token,
                                                                           @Header("Custom-Uid") String uid, @Header("Custom-Time") String time,
                                                                           @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 获取网络上某一个用户的信息
    * */
    @GET("/user/view/{rUid}")
    DataResponseEntity<UserInfoEntity> getUserInfoByUid(@Path("rUid") String uid, @Header("Custom-Token") String token,
                                                        @Header("Custom-Uid") String myUid, @Header("Custom-Time") String time,
                                                        @Header("Custom-Signature") String signature,
                                                        @Header("Custom-Terminal") String terminal);
    /**
     * Overload of the profile lookup that also sends updateTime as a query parameter; the rUid
     * path value is the user being viewed, and myUid is the caller placed in the Custom-Uid
     * header.
     */
    @GET("/user/view/{rUid}")
    DataResponseEntity<UserInfoEntity> getUserInfoByUid(@Path("rUid") String uid, @Header("Custom-Token") String token,
                                                        @Header("Custom-Uid") String myUid, @Header("Custom-Time") String time,
                                                        @Header("Custom-Signature") String signature,
                                                        @Header("Custom-Terminal") String terminal, @Query("updateTime") String updateTime);

    /**
     * url fills one path segment with default encoding, so a multi-user string is percent-encoded
     * rather than split into segments; the reply maps Integer keys to UserInfoEntity.
     */
    @GET("/user/views/{url}")
    DataResponseEntity<Map<Integer, UserInfoEntity>> httpUserInfos(@Path(value = "url") String url,
                                                                   @Header("Custom-Token") String token, @Header("Custom-Uid") String myUid,
                                                                   @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
                                                                   @Header("Custom-Terminal") String terminal);

    /*
    * 发送好友申请
    * 参数：请求对象id
    * 结果：请求结果
    * */
    @FormUrlEncoded
    @POST("/user/friend/{rUid}")
    DataResponseEntity<?> sendApplyFriend(@Path("rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @Field("content") String message);

    /*
    * 添加好友
    * */
    @GET("/user/friend/{rUid}")
    DataResponseEntity<?> addFriend(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /**
     * Approval is a GET on its own sub-path, separate from the GET on /user/friend/{rUid} that
     * adds a friend; both return an untyped DataResponseEntity.
     */
    @GET("/user/friend/approve/{rUid}")
    DataResponseEntity<?> approveFriend(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 删除好友
    * */
    @DELETE("/user/friend/{rUid}")
    DataResponseEntity<?> removeFriend(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 关注好友
    * */
    @GET("/user/follow/{userId}")
    DataResponseEntity<Map<String, Boolean>> addFollowing(@Path(value = "userId") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 取消关注
    * */
    @DELETE("/user/follow/{rUid}")
    DataResponseEntity<?> removeFollowing(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /**
     * Unlike addFollowing, which returns a String-to-Boolean map, this multi-follow call returns
     * an untyped DataResponseEntity, and userId is still encoded as one path segment.
     */
    @GET("/user/follow/multi/{rUid}")
    DataResponseEntity<?> followMulti(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 移除粉丝
    * */
    @DELETE("/user/follower/{url}")
    DataResponseEntity<Map<String, Boolean>> removeFans(@Path(value = "url") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 加入黑名单
    * */
    @GET("/user/blacklist/{rUid}")
    DataResponseEntity<?> addBlackList(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 从黑名单中移除
    * */
    @DELETE("/user/blacklist/{rUid}")
    DataResponseEntity<?> removeBlackList(@Path(value = "rUid") String userId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);


    /*
    * 我的黑名单列表
    * */
    @GET("/user/blacklist")
    DataResponseEntity<List<Integer>> myBlackList(@Header("Custom-Token") String token, @Header("Custom-Uid") String myUid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);
}
