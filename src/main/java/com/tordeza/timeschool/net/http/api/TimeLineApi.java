/*
 * Declares the Retrofit calls for the timeline: fetching feeds from fixed or caller-given paths,
 * posting, forwarding, deleting and reporting feeds, writing text and audio comments and replies,
 * liking, and per-user statistics. Retrofit builds the implementation from the annotations. Each
 * method becomes one synchronous HTTP request: @Path arguments fill the placeholders in the path,
 * the five Custom-* values go out as headers, and @Field or @FieldMap values form a URL-encoded
 * form body. Every method here takes the same header set (token, uid, time, signature, terminal),
 * so the caller must produce all five before each call; nothing in the interface computes them.
 * Every response is read into a DataResponseEntity, and calls that return feeds use a Map keyed by
 * Integer.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 时间轴模块，用户查看自己或其他人，全校学生，安利墙等时间轴的接口
 */
public interface TimeLineApi {

    /**
     * POSTs to a path the caller chooses. The url value replaces {url} with Retrofit's default
     * encoding, so a character such as '/' is escaped and the value acts as a single path segment;
     * httpUserHome sends its url unencoded instead. Paging goes entirely through the page, endId
     * and idvs form fields, all passed as strings, and the reply is a Map of feeds keyed by
     * Integer.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponseEntity<Map<Integer, FeedEntity>> getUserTimeLine(
            @Path("url") String url,
            @Header("Custom-Token") String token,
            @Header("Custom-Uid") String uid,
            @Header("Custom-Time") String time,
            @Header("Custom-Signature") String signature,
            @Header("Custom-Terminal") String terminal,
            @Field("page") String page,
            @Field("endId") String endId,
            @Field("idvs") String idvs
    ) throws Throwable;

    /**
     * 获取全校学生，安利墙，校友的时间动态
     *
     * @param url       拉取时间轴动态的地址
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @return DataResponseEntity
     * @throws Throwable
     */
    @GET("/{url}")
    DataResponseEntity<?> setTimeLineDynamic(@Path("url") String url,
                                          @Header("Custom-Token") String token,
                                          @Header("Custom-Uid") String uid,
                                          @Header("Custom-Time") String time,
                                          @Header("Custom-Signature") String signature,
                                          @Header("Custom-Terminal") String terminal
    ) throws Throwable;


    /**
     * POST counterpart of setTimeLineDynamic, sent to the same kind of caller-given path with the
     * same url encoding as getUserTimeLine. The body carries type, tagId, content, image, location
     * and the coordinates lon and lat, and every one is a String, so the caller formats numbers
     * before the call.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponseEntity<?> setTimeLineDynamics(@Path("url") String url,
                                           @Header("Custom-Token") String token,
                                           @Header("Custom-Uid") String uid,
                                           @Header("Custom-Time") String time,
                                           @Header("Custom-Signature") String signature,
                                           @Header("Custom-Terminal") String terminal,
                                           @Field("type") String type,
                                           @Field("tagId") String tagId,
                                           @Field("content") String content,
                                           @Field("image") String image,
                                           @Field("location") String location,
                                           @Field("lon") String lon,
                                           @Field("lat") String lat
    ) throws Throwable;


    /**
     * 时间轴举报接口
     *
     * @param timeLineId 时间轴id
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @return DataResponseEntity
     */
    @GET("/timeline/report/{timeLineId}")
    DataResponseEntity timeLineReport(@Path("timeLineId") String timeLineId,
                                         @Header("Custom-Token") String token,
                                         @Header("Custom-Uid") String uid,
                                         @Header("Custom-Time") String time,
                                         @Header("Custom-Signature") String signature,
                                         @Header("Custom-Terminal") String terminal
    );

    /**
     * Takes no path, query or body input, only the five headers. The response body is read as one
     * UserInfoEntity.
     */
    @GET("/user/anyone")
    DataResponseEntity<UserInfoEntity> httpAnyDoor(@Header("Custom-Token") String token,
                                                    @Header("Custom-Uid") String uid,
                                                    @Header("Custom-Time") String time,
                                                    @Header("Custom-Signature") String signature,
                                                    @Header("Custom-Terminal") String terminal

    );


    /**
     * Asks for one feed by id in the path but returns the same Map<Integer, FeedEntity> shape as
     * the list calls. A caller therefore reads the feed out of the map rather than getting a bare
     * FeedEntity.
     */
    @GET("/timeline/feed/{feedId}")
    DataResponseEntity<Map<Integer, FeedEntity>> httpFeedDetail(@Path("feedId") String feedId,
                                                                @Header("Custom-Token") String token,
                                                                @Header("Custom-Uid") String uid,
                                                                @Header("Custom-Time") String time,
                                                                @Header("Custom-Signature") String signature,
                                                                @Header("Custom-Terminal") String terminal

    );

    /**
     * The feed's fields come in as a FieldMap, so the caller decides which keys are sent; each map
     * entry becomes one form field. The reply is read as a single FeedEntity.
     */
    @FormUrlEncoded
    @POST("/timeline/feed")
    DataResponseEntity<FeedEntity> httpPostFeed(@Header("Custom-Token") String token,
                                                       @Header("Custom-Uid") String uid,
                                                       @Header("Custom-Time") String time,
                                                       @Header("Custom-Signature") String signature,
                                                       @Header("Custom-Terminal") String terminal,
                                                       @FieldMap Map<String, String> params
    );

    /**
     * Uses HTTP DELETE with no body; the feed id is the only input besides the headers. Retrofit
     * binds arguments by annotation, so the feed id coming last here, unlike httpFeedDetail, only
     * affects the order in which callers pass arguments.
     */
    @DELETE("/timeline/feed/{feedId}")
    DataResponseEntity<?> deleteTimeLine(@Header("Custom-Token") String token,
                                      @Header("Custom-Uid") String uid,
                                      @Header("Custom-Time") String time,
                                      @Header("Custom-Signature") String signature,
                                      @Header("Custom-Terminal") String terminal,
                                      @Path("feedId") String feedId
    );

    /**
     * Removal goes through a POST rather than DELETE. The feed id is in the path, and the
     * comment's id is sent in the form field named "content".
     */
    @FormUrlEncoded
    @POST("/timeline/comment/delete/{feedId}")
    DataResponseEntity<?> deleteComment(@Header("Custom-Token") String token,
                                      @Header("Custom-Uid") String uid,
                                      @Header("Custom-Time") String time,
                                      @Header("Custom-Signature") String signature,
                                      @Header("Custom-Terminal") String terminal,
                                      @Path("feedId") String feedId,
                                      @Field("content") String conmmentId
    );

    /**
     * Both feedId and version are path segments and come before the headers in the argument list;
     * for example feedId "42" and version "3" request /timeline/comment/42/3.
     */
    @GET("/timeline/comment/{feedId}/{version}")
    DataResponseEntity<FeedEntity> httpFeedComment(@Path("feedId") String feedId, @Path("version") String version,
                                          @Header("Custom-Token") String token,
                                       @Header("Custom-Uid") String uid,
                                       @Header("Custom-Time") String time,
                                       @Header("Custom-Signature") String signature,
                                       @Header("Custom-Terminal") String terminal
    );

    /**
     * Posts a text comment on the feed named in the path. The comment's fields are supplied as a
     * FieldMap, and the reply is a flat String-to-String map rather than an entity.
     */
    @FormUrlEncoded
    @POST("/timeline/comment/{feedId}")
    DataResponseEntity<Map<String, String>> comment(@Header("Custom-Token") String token,
                                                    @Header("Custom-Uid") String uid,
                                                    @Header("Custom-Time") String time,
                                                    @Header("Custom-Signature") String signature,
                                                    @Header("Custom-Terminal") String terminal,
                                                    @Path("feedId") String feedId,
                                                    @FieldMap Map<String, String> params
    );

    /**
     * Audio variant of comment, identical in parameters and reply type; only the commentAudio path
     * segment differs.
     */
    @FormUrlEncoded
    @POST("/timeline/comment/commentAudio/{feedId}")
    DataResponseEntity<Map<String, String>> commentVoice(@Header("Custom-Token") String token,
                                                         @Header("Custom-Uid") String uid,
                                                         @Header("Custom-Time") String time,
                                                         @Header("Custom-Signature") String signature,
                                                         @Header("Custom-Terminal") String terminal,
                                                         @Path("feedId") String feedId,
                                                         @FieldMap Map<String, String> params
    );

    /**
     * Audio variant of commentReply: it stands to commentReply as commentVoice stands to comment,
     * with the same FieldMap body and String map reply.
     */
    @FormUrlEncoded
    @POST("/timeline/comment/replyAudio/{feedId}")
    DataResponseEntity<Map<String, String>> commentReplyVoice(@Header("Custom-Token") String token,
                                                         @Header("Custom-Uid") String uid,
                                                         @Header("Custom-Time") String time,
                                                         @Header("Custom-Signature") String signature,
                                                         @Header("Custom-Terminal") String terminal,
                                                         @Path("feedId") String feedId,
                                                         @FieldMap Map<String, String> params
    );

    /**
     *  评论回复
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @param feedId
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/timeline/comment/reply/{feedId}")
    DataResponseEntity<Map<String, String>> commentReply(@Header("Custom-Token") String token,
                                                              @Header("Custom-Uid") String uid,
                                                              @Header("Custom-Time") String time,
                                                              @Header("Custom-Signature") String signature,
                                                              @Header("Custom-Terminal") String terminal,
                                                              @Path("feedId") String feedId,
                                                              @FieldMap Map<String, String> params
    );

    /**
     * 动态喜欢接口
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @param feedId
     * @return
     */
    @GET("/timeline/comment/like/{feedId}")
    DataResponseEntity<FeedCommentEntity> httpFeedLike(@Header("Custom-Token") String token,
                                           @Header("Custom-Uid") String uid,
                                           @Header("Custom-Time") String time,
                                           @Header("Custom-Signature") String signature,
                                           @Header("Custom-Terminal") String terminal,
                                           @Path("feedId") String feedId
    );

    /**
     *  FeedStatEntity
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @param userId
     * @return
     */
    @GET("/timeline/statUser/{userId}")
    DataResponseEntity<FeedStatEntity> timeLineUserStat(@Header("Custom-Token") String token,
                                                        @Header("Custom-Uid") String uid,
                                                        @Header("Custom-Time") String time,
                                                        @Header("Custom-Signature") String signature,
                                                        @Header("Custom-Terminal") String terminal,
                                                        @Path("userId") String userId
    );

    /**
     * 转发面板参数
     * @param token
     * @param uid
     * @param time
     * @param signature
     * @param terminal
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/timeline/feed/forwarding")
    DataResponseEntity<FeedEntity> httpForwardFeed(@Header("Custom-Token") String token,
                                                   @Header("Custom-Uid") String uid,
                                                   @Header("Custom-Time") String time,
                                                   @Header("Custom-Signature") String signature,
                                                   @Header("Custom-Terminal") String terminal,
                                                   @FieldMap Map<String, String> params
    );

    // url 不做编码，直接拼接到路径中
    @FormUrlEncoded
    @POST("/{url}")
    DataResponseEntity<Map<Integer, FeedEntity>>  httpUserHome(@Path(value = "url", encode = false) String url,
                                                               @Header("Custom-Token") String token,
                                                          @Header("Custom-Uid") String uid,
                                                          @Header("Custom-Time") String time,
                                                          @Header("Custom-Signature") String signature,
                                                          @Header("Custom-Terminal") String terminal,
                                                          @FieldMap Map<String, String> params);

    /**
     * Fixed-path variant of httpUserHome: the path is always /timeline/home, and any paging or
     * filter keys go in the FieldMap body.
     */
    @FormUrlEncoded
    @POST("/timeline/home")
    DataResponseEntity<Map<Integer, FeedEntity>> httpFeedHome(@Header("Custom-Token") String token,
                                                               @Header("Custom-Uid") String uid,
                                                               @Header("Custom-Time") String time,
                                                               @Header("Custom-Signature") String signature,
                                                               @Header("Custom-Terminal") String terminal,
                                                               @FieldMap Map<String, String> params

    );

}
