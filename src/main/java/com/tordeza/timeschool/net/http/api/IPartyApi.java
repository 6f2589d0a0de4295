/*
 * Declares the Retrofit 1 client for activity features: creating and editing activities, listing
 * and recommending them, favorites, join requests and invitations, topics, sharing, comments and
 * per-user activity profiles. A RestAdapter turns the interface into a proxy, and each call blocks
 * on the calling thread, sends one request and returns the body converted into a
 * DataResponseEntity wrapper, with failures thrown as Retrofit's unchecked RetrofitError. Every
 * method takes the same five Custom-* headers for token, uid, time, signature and terminal, and
 * the caller must work these out before each call because nothing here builds them. Request data
 * goes either in named fields and queries or in free-form maps whose keys the caller chooses.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.bean.PartyShareInfoBean;
import com.tordeza.timeschool.entity.db.party.ActivityFavoritesEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface IPartyApi {

    /**
     * GET /activity/categories sends only the auth headers. The payload is a map from string keys
     * to lists of PartyCategoryEntity, so one response can hold several groups of categories. The
     * declaration fixes no key names, so code that reads the map must handle a key that is absent.
     */
    @GET("/activity/categories")
    DataResponseEntity<Map<String,List<PartyCategoryEntity>>> httpCategories(@Header("Custom-Token") String token,
                                                                             @Header("Custom-Uid") String uid,
                                                                             @Header("Custom-Time") String time,
                                                                             @Header("Custom-Signature") String sign,
                                                                             @Header("Custom-Terminal") String terminal);

    /**创建活动*/
    @FormUrlEncoded @POST("/activity")
    DataResponseEntity<PartyRoomEntity> httpCreateParty(@Header("Custom-Token") String token,
                                                        @Header("Custom-Uid") String uid,
                                                        @Header("Custom-Time") String time,
                                                        @Header("Custom-Signature") String sign,
                                                        @Header("Custom-Terminal") String terminal,
                                                        @FieldMap Map<String,String> params);

    /**更新活动封面*/
    @FormUrlEncoded @PUT("/activity/{activityId}")
    DataResponseEntity<?> httpUpdateActivityCover
            (@Path("activityId") String activityId,
             @Header("Custom-Token") String token,
             @Header("Custom-Uid") String uid,
             @Header("Custom-Time") String time,
             @Header("Custom-Signature") String sign,
             @Header("Custom-Terminal") String terminal,
             @Field("logoUrl") String logoUrl);

    /**更新活动名称*/
    @FormUrlEncoded @PUT("/{url}")
    DataResponseEntity<?> httpActivityUpdateName(@Path(value = "url",encode = false) String url,
                                                 @Header("Custom-Token") String token,
                                                 @Header("Custom-Uid") String uid,
                                                 @Header("Custom-Time") String time,
                                                 @Header("Custom-Signature") String sign,
                                                 @Header("Custom-Terminal") String terminal,
                                                 @FieldMap Map<String,String> params);

    /**更新活动时间地点*/
    @FormUrlEncoded @PUT("/{url}")
    DataResponseEntity<PartyShareInfoBean> httpActivityUpdateNotice(@Path(value = "url",encode = false)
                                                                    String url,
                                                                    @Header("Custom-Token") String token,
                                                                    @Header("Custom-Uid") String uid,
                                                                    @Header("Custom-Time") String time,
                                                                    @Header("Custom-Signature") String sign,
                                                                    @Header("Custom-Terminal") String terminal,
                                                                    @FieldMap Map<String,String> params);

    /**活动专题*/
    @GET("/{url}")
    DataResponseEntity<PartyRoomEntity> httpActivityTopic(@Path(value = "url",encode = false) String url,
                                                          @Header("Custom-Token") String token,
                                                          @Header("Custom-Uid") String uid,
                                                          @Header("Custom-Time") String time,
                                                          @Header("Custom-Signature") String sign,
                                                          @Header("Custom-Terminal") String terminal);

    /**取消活动*/
    @FormUrlEncoded @PUT("/activity/{activityId}/cancel")
    DataResponseEntity<?> httpActivityCancel(@Path("activityId") String activityId,
                                             @Header("Custom-Token") String token,
                                             @Header("Custom-Uid") String uid,
                                             @Header("Custom-Time") String time,
                                             @Header("Custom-Signature") String sign,
                                             @Header("Custom-Terminal") String terminal,
                                             @Field("status") String status);
    /**查询用户参加的所有活动*/
    @GET("/activity")
    DataResponseEntity<List<PartyRoomEntity>>
    httpPartyList(@Header("Custom-Token") String token,
                  @Header("Custom-Uid") String uid,
                  @Header("Custom-Time") String time,
                  @Header("Custom-Signature") String sign,
                  @Header("Custom-Terminal") String terminal,
                  @Query("categoryId") List<String> categoryId,
                  @Query("beginTime") String beginTime,
                  @Query("endActivityId") String endActivityId,
                  @Query("latitude") String latitude,
                  @Query("longitude") String longitude);

    /**推荐活动*/
    @GET("/activity/special")
    DataResponseEntity<List<PartyChoiceEntity>>
    httpActivityChoice(@Header("Custom-Token") String token,
                       @Header("Custom-Uid") String uid,
                       @Header("Custom-Time") String time,
                       @Header("Custom-Signature") String sign,
                       @Header("Custom-Terminal") String terminal,
                       @QueryMap Map<String,String> params);

    /**活动详情*/
    @GET("/activity/members")
    DataResponseEntity<DataResponseEntity.PartyMembersResult>
    httpPartyMembers(@Header("Custom-Token") String token,
                     @Header("Custom-Uid") String uid,
                     @Header("Custom-Time") String time,
                     @Header("Custom-Signature") String sign,
                     @Header("Custom-Terminal") String terminal,
                     @Query("activityId") String activityId);

    /**推荐收藏*/
    @FormUrlEncoded @POST("/activity/favorite")
    DataResponseEntity<List<PartyChoiceEntity>>
    httpActivityFavoriteAdd(@Header("Custom-Token") String token,
                            @Header("Custom-Uid") String uid,
                            @Header("Custom-Time") String time,
                            @Header("Custom-Signature") String sign,
                            @Header("Custom-Terminal") String terminal,
                            @FieldMap Map<String,String> params);

    /**
     * Removes a favorite with a form POST to its own /cancel path and sends a form body, like
     * httpActivityFavoriteAdd. Its declared payload is the same List<PartyChoiceEntity> as the add
     * call. The params map supplies the whole form, and a map entry whose value is null is dropped
     * from the form instead of being sent empty.
     */
    @FormUrlEncoded @POST("/activity/favorite/cancel")
    DataResponseEntity<List<PartyChoiceEntity>>
    httpActivityFavoriteCancel(@Header("Custom-Token") String token,
                               @Header("Custom-Uid") String uid,
                               @Header("Custom-Time") String time,
                               @Header("Custom-Signature") String sign,
                               @Header("Custom-Terminal") String terminal,
                               @FieldMap Map<String,String> params);

    /**收藏列表*/
    @GET("/activity/favorite/get")
    DataResponseEntity<List<ActivityFavoritesEntity>>
    httpActivityFavoriteList(@Header("Custom-Token") String token,
                             @Header("Custom-Uid") String uid,
                             @Header("Custom-Time") String time,
                             @Header("Custom-Signature") String sign,
                             @Header("Custom-Terminal") String terminal,
                             @QueryMap Map<String, String> params);

    /**输入关键子查询*/
    @GET("/activity/mine")
    DataResponseEntity<List<PartyRoomEntity>> httpActivityMineList(@Header("Custom-Token") String token,
                                                                   @Header("Custom-Uid") String uid,
                                                                   @Header("Custom-Time") String time,
                                                                   @Header("Custom-Signature") String sign,
                                                                   @Header("Custom-Terminal") String terminal,
                                                                   @QueryMap Map<String, String> params);
    /**热门话题*/
    @GET("/op/topic/info")
    DataResponseEntity<Map<String,List<OperationTopicEntity>>> httpPerationTopics(@Header("Custom-Token") String token,
                                                                                  @Header("Custom-Uid") String uid,
                                                                                  @Header("Custom-Time") String time,
                                                                                  @Header("Custom-Signature") String sign,
                                                                                  @Header("Custom-Terminal") String terminal);
    /**加入活动*/
    @FormUrlEncoded @POST("/activity/members/apply")
    DataResponseEntity<?> httpApplyJoinParty(@Header("Custom-Token") String token,
                                             @Header("Custom-Uid") String uid,
                                             @Header("Custom-Time") String time,
                                             @Header("Custom-Signature") String sign,
                                             @Header("Custom-Terminal") String terminal,
                                             @Field("uid") String userUid,
                                             @Field("activityId") String activityId,
                                             @Field("activityName") String activityName,
                                             @Field("latitude") String latitude,
                                             @Field("longitude") String longitud);
    /**同意加入活动*/
    @FormUrlEncoded @PUT("/activity/members/apply")
    DataResponseEntity<?> httpPartyAllow(@Header("Custom-Token") String token,
                                         @Header("Custom-Uid") String uid,
                                         @Header("Custom-Time") String time,
                                         @Header("Custom-Signature") String sign,
                                         @Header("Custom-Terminal") String terminal,
                                         @Field("activityId") String activityId,
                                         @Field("uid") String memberUid,
                                         @Field("status") String status);

    /**移除成员*/
    @DELETE("/activity/members")
    DataResponseEntity<?> httpRemoveMember(@Header("Custom-Token") String token,
                                           @Header("Custom-Uid") String uid,
                                           @Header("Custom-Time") String time,
                                           @Header("Custom-Signature") String sign,
                                           @Header("Custom-Terminal") String terminal,
                                           @Query("uid") String memberUid,
                                           @Query("activityId") String activityId);

    /**添加成员*/
    @FormUrlEncoded @POST("/activity/members")
    DataResponseEntity<PartyRoomEntity> httpAddMember(@Header("Custom-Token") String token,
                                                      @Header("Custom-Uid") String uid,
                                                      @Header("Custom-Time") String time,
                                                      @Header("Custom-Signature") String sign,
                                                      @Header("Custom-Terminal") String terminal,
                                                      @Field("uid") String memberUid,
                                                      @Field("activityId") String activityId);
    /**邀请加入活动*/
    @FormUrlEncoded @POST("/activity/member/add")
    DataResponseEntity<?> httpJoinOrAddMember(@Header("Custom-Token") String token,
                                               @Header("Custom-Uid") String uid,
                                               @Header("Custom-Time") String time,
                                               @Header("Custom-Signature") String sign,
                                               @Header("Custom-Terminal") String terminal,
                                               @FieldMap Map<String,String> params);

    @FormUrlEncoded @POST("/activity/member/accept")
    DataResponseEntity httpActivityNoticeAccept(@Header("Custom-Token") String token,
                                                @Header("Custom-Uid") String uid,
                                                @Header("Custom-Time") String time,
                                                @Header("Custom-Signature") String sign,
                                                @Header("Custom-Terminal") String terminal,
                                                @FieldMap Map<String,String> params);
    /**更新活动推送消息设置*/
    @FormUrlEncoded @POST("/activity/isActivityNotify")
    DataResponseEntity<?> httpSettingActivityNotify(@Header("Custom-Token") String token,
                                                    @Header("Custom-Uid") String uid,
                                                    @Header("Custom-Time") String time,
                                                    @Header("Custom-Signature") String sign,
                                                    @Header("Custom-Terminal") String terminal,
                                                    @FieldMap Map<String,String> params);

    @GET("/op/topic/info/{id}")
    DataResponseEntity<Map<String,OperationTopicEntity>>
    httpFindOperationTopic(@Path("id") String topicId,
                           @Header("Custom-Token") String token,
                           @Header("Custom-Uid") String uid,
                           @Header("Custom-Time") String time,
                           @Header("Custom-Signature") String sign,
                           @Header("Custom-Terminal") String terminal);
    /**活动分享*/
    @FormUrlEncoded @POST("/activity/share")
    DataResponseEntity<PartyShareInfoBean> httpActivityShare(@Header("Custom-Token") String token,
                                                             @Header("Custom-Uid") String uid,
                                                             @Header("Custom-Time") String time,
                                                             @Header("Custom-Signature") String sign,
                                                             @Header("Custom-Terminal") String terminal,
                                                             @FieldMap Map<String, String> params);
    /**
     * Posts a comment as a form to /user/comment and gets back a list of
     * ActivityTypeUserCommentEntity. httpActivityTypeCommentUser below uses the same path with
     * GET, so only the HTTP method tells the two requests apart. The comment's fields come
     * entirely from the params map.
     */
    @FormUrlEncoded @POST("/user/comment")
    DataResponseEntity<List<ActivityTypeUserCommentEntity>>
    httpActivityTypeCommentUserPost(@Header("Custom-Token") String token,
                                @Header("Custom-Uid") String uid,
                                @Header("Custom-Time") String time,
                                @Header("Custom-Signature") String sign,
                                @Header("Custom-Terminal") String terminal,
                                @FieldMap Map<String,String> params);
    /**活动留言*/
    @GET("/user/comment")
    DataResponseEntity<List<ActivityTypeUserCommentEntity>>
        httpActivityTypeCommentUser(@Header("Custom-Token") String token,
                                @Header("Custom-Uid") String uid,
                                @Header("Custom-Time") String time,
                                @Header("Custom-Signature") String sign,
                                @Header("Custom-Terminal") String terminal,
                                @QueryMap Map<String,String> params);

    /**
     * Reads interest entries with GET /activity/interest/get and builds the query string from the
     * params map, one name=value pair per entry, leaving out entries whose value is null. Writing
     * interests goes through httpActivityUserInterest, which posts to /activity/interest, without
     * the /get segment.
     */
    @GET("/activity/interest/get")
    DataResponseEntity<List<ActivityUserInterestTypeEntity>>
    httpActivityTypeUserInterest(@Header("Custom-Token") String token,
                                 @Header("Custom-Uid") String uid,
                                 @Header("Custom-Time") String time,
                                 @Header("Custom-Signature") String sign,
                                 @Header("Custom-Terminal") String terminal,
                                 @QueryMap Map<String,String> params);

    /**
     * Adds an impression for a user with a form POST to /activity/user/impression/add. The payload
     * is declared only as a wildcard, so the declaration promises nothing about what comes back
     * beyond the wrapper. Removing one is a separate POST to the matching /del path, not a DELETE
     * request.
     */
    @FormUrlEncoded @POST("/activity/user/impression/add")
    DataResponseEntity<?> httpActivityTypeUserLabelAdd(@Header("Custom-Token") String token,
                                                             @Header("Custom-Uid") String uid,
                                                             @Header("Custom-Time") String time,
                                                             @Header("Custom-Signature") String sign,
                                                             @Header("Custom-Terminal") String terminal,
                                                             @FieldMap Map<String,String> params);

    /**
     * Counterpart of httpActivityTypeUserLabelAdd: it has the same header set and form-map body
     * and posts to /activity/user/impression/del. No field is named here, so the keys the caller
     * puts in params decide which impression is removed.
     */
    @FormUrlEncoded @POST("/activity/user/impression/del")
    DataResponseEntity<?> httpActivityTypeUserLabelRemove(@Header("Custom-Token") String token,
                                                          @Header("Custom-Uid") String uid,
                                                          @Header("Custom-Time") String time,
                                                          @Header("Custom-Signature") String sign,
                                                          @Header("Custom-Terminal") String terminal,
                                                          @FieldMap Map<String,String> params);

    /**
     * Saves the user's activity interests with a form POST to /activity/interest. The list is read
     * back through httpActivityTypeUserInterest from /activity/interest/get. The payload is a
     * wildcard, so the declaration gives no type to any returned data.
     */
    @FormUrlEncoded @POST("/activity/interest")
    DataResponseEntity<?> httpActivityUserInterest(@Header("Custom-Token") String token,
                                               @Header("Custom-Uid") String uid,
                                               @Header("Custom-Time") String time,
                                               @Header("Custom-Signature") String sign,
                                               @Header("Custom-Terminal") String terminal,
                                               @FieldMap Map<String,String> params);

    /**
     * Form POST to /activity/interest/call. Unlike httpActivityUserInterest, its payload is typed
     * as a map of strings to strings, so the values the server returns arrive as strings keyed by
     * name. The declaration guarantees no key, so readers must handle a missing entry.
     */
    @FormUrlEncoded @POST("/activity/interest/call")
    DataResponseEntity<Map<String,String>> httpActivityCall(@Header("Custom-Token") String token,
                                                @Header("Custom-Uid") String uid,
                                                @Header("Custom-Time") String time,
                                                @Header("Custom-Signature") String sign,
                                                @Header("Custom-Terminal") String terminal,
                                                @FieldMap Map<String,String> params);

    /**
     * Records a like for a user with a form POST to /activity/user/like. The target and every
     * other field come from params. The response payload has no declared type.
     */
    @FormUrlEncoded @POST("/activity/user/like")
    DataResponseEntity<?> httpActivityTypeLikeUser(@Header("Custom-Token") String token,
                                                        @Header("Custom-Uid") String uid,
                                                        @Header("Custom-Time") String time,
                                                        @Header("Custom-Signature") String sign,
                                                        @Header("Custom-Terminal") String terminal,
                                                        @FieldMap Map<String,String> params);

    /**
     * GET /activity/user/type/info returns a single ActivityTypeUserInfoEntity, not a list. The
     * params map chooses what it describes through the query entries built from it.
     */
    @GET("/activity/user/type/info")
    DataResponseEntity<ActivityTypeUserInfoEntity>
                        httpActivityTypeUserInfo(@Header("Custom-Token") String token,
                                                 @Header("Custom-Uid") String uid,
                                                 @Header("Custom-Time") String time,
                                                 @Header("Custom-Signature") String sign,
                                                 @Header("Custom-Terminal") String terminal,
                                                 @QueryMap Map<String,String> params);

    @GET("/activity/user/play")
    DataResponseEntity<List<ActivityUserPlayMateEntity>>
            httpActivityTypeUserPlay(@Header("Custom-Token") String token,
                                        @Header("Custom-Uid") String uid,
                                        @Header("Custom-Time") String time,
                                        @Header("Custom-Signature") String sign,
                                        @Header("Custom-Terminal") String terminal,
                                        @QueryMap Map<String,String> params);
    /**我的活动统计*/
    @GET("/activity/mine/count")
    DataResponseEntity<ActivityUserInfoEntity>
        httpActivityUserInfo(@Header("Custom-Token") String token,
                             @Header("Custom-Uid") String uid,
                             @Header("Custom-Time") String time,
                             @Header("Custom-Signature") String sign,
                             @Header("Custom-Terminal") String terminal,
                             @QueryMap Map<String,String> params);
}
