/*
 * Retrofit endpoints for chat groups: creating, listing, searching, updating settings, joining,
 * approving or refusing requests, managing admins and members, and fetching one group by id. Every
 * method sends the signed header set. Some methods use fixed paths, while others take a url path
 * with encode = false, so the caller must pass the complete relative path, group id included, and
 * its slashes are kept as separators. Form-encoded methods send their params map in the request
 * body, and the member delete sends its params as query parameters because DELETE carries no form
 * body here.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * Retrofit binds by annotation, not position, so httpGetGroupByGroupId can take its groupId path
 * value last.
 */
public interface IGroupApi {
    /**
     * Group fields go as form fields in the POST body, and the server's created group comes back
     * as a ChatGroupEntity.
     */
    @FormUrlEncoded
    @POST("/group")
    DataResponseEntity<ChatGroupEntity> httpCreateGroup(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    /**
     * Takes no parameters beyond the signed headers, so the Custom-Uid header alone decides whose
     * groups are listed.
     */
    @GET("/group/list")
    DataResponseEntity<List<ChatGroupEntity>> httpGetMyChatGroupList(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /**
     * Shares its PUT with httpGroupAddAdmin and httpGroupCancelAdmin, which differ only by the
     * caller-built url and form fields; an untyped DataResponseEntity is returned.
     */
    @FormUrlEncoded
    @PUT("/{url}")
    DataResponseEntity<?> httpUpdateChatGroup(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);


    // 添加用户到群
    @FormUrlEncoded
    @POST("/group/addMem")
    DataResponseEntity<?> httpAddUserToGroup(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    // 发起入群申请
    @FormUrlEncoded
    @POST("/{url}")
    DataResponseEntity<?> httpSendJoinGroup(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    // 同意群申请
    @GET("/{url}")
    DataResponseEntity<?> httpAgreeGroup(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    // 拒绝群申请
    @GET("/{url}")
    DataResponseEntity<?> httpRefuseGroup(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    // 搜索群
    @FormUrlEncoded
    @POST("/group/search")
    DataResponseEntity<List<ChatGroupEntity>> httpSearchGroup(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    // 群设置 添加管理员
    @FormUrlEncoded
    @PUT("/{url}")
    DataResponseEntity<?> httpGroupAddAdmin(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    // 取消管理员
    @FormUrlEncoded
    @PUT("/{url}")
    DataResponseEntity<?> httpGroupCancelAdmin(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    // 删除成员
    @DELETE("/{url}")
    DataResponseEntity<?> httpGroupDeleteMember(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @QueryMap Map<String, String> params);

    // 成员列表
    @GET("/{url}")
    DataResponseEntity<List<ChatGroupMemberEntity>> httpGroupMember(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    // 根据群id获取群信息
    @GET("/group/{groupId}")
    DataResponseEntity<ChatGroupEntity> httpGetGroupByGroupId(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @Path(value = "groupId") String groupId);

}
