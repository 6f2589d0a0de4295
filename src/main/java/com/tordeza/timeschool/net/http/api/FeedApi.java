/*
 * Retrofit endpoints for timeline feeds and the boards they belong to. Every method is signed with
 * the Custom-Token, Custom-Uid, Custom-Time, Custom-Signature and Custom-Terminal headers, and
 * results come wrapped in DataResponseEntity.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface FeedApi {
    /**
     * ids is inserted with the default path encoding, so reserved characters in it are
     * percent-encoded, unlike the raw paths in BaseHttpAPI; the result maps Integer keys to
     * FeedEntity.
     */
    @GET("/timeline/feed/info/{ids}")
    DataResponseEntity<Map<Integer, FeedEntity>> httpFindFeedInfo(@Path(value = "ids") String ids, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /**
     * Filter values travel as form fields in the POST body, and the reply has the same
     * Integer-to-FeedEntity map shape as httpFindFeedInfo.
     */
    @FormUrlEncoded
    @POST("/timeline/board")
    DataResponseEntity<Map<Integer, FeedEntity>> httpFindBoardFeedList(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    /**
     * Same board resource as the POST above, but read with GET, with params appended as query
     * parameters and a BoardEntity list returned.
     */
    @GET("/timeline/board/new")
    DataResponseEntity<List<BoardEntity>> httpFeedBoardNews(@Header("Custom-Token") String token,
              @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature,
              @Header("Custom-Terminal") String terminal, @QueryMap Map<String, String> params);


    /**
     * The wildcard data type means callers receive only the DataResponseEntity wrapper and must
     * not rely on a typed payload.
     */
    @FormUrlEncoded
    @POST("/timeline/board/move")
    DataResponseEntity<?> httpFeedMoveToBoard(@Header("Custom-Token") String token,
                                              @Header("Custom-Uid") String uid,
                                              @Header("Custom-Time") String time,
                                              @Header("Custom-Signature") String signature,
                                              @Header("Custom-Terminal") String terminal,
                                              @FieldMap Map<String, String> params);
}
