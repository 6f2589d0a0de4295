/*
 * Retrofit endpoints for timeline boards: listing all boards, following and unfollowing one,
 * listing followed boards and fetching several boards in one request. Every call carries the same
 * five signed headers (token, uid, time, signature, terminal) and returns a DataResponseEntity,
 * typed as a BoardEntity list where board data comes back and as a wildcard for follow and cancel.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Follow and cancel change server state but still use GET, with the board id placed as a single
 * encoded path segment; the batch fetch sends its selection as POST form fields.
 */
public interface IBlockApi {
    /*
    * 动态版块列表
    * */
    @GET("/timeline/board")
    DataResponseEntity<List<BoardEntity>> getBlockList(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 版块关注
    * */
    @GET("/timeline/board/follow/{url}")
    DataResponseEntity<?> addBlock(@Path(value = "url") String blockId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 版块取消关注
    * */
    @GET("/timeline/board/cancel/{url}")
    DataResponseEntity<?> cancelBlock(@Path(value = "url") String blockId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 已经关注的版块列表
    * */
    @GET("/timeline/board/followlist")
    DataResponseEntity<List<BoardEntity>> getAttendedBlock(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);


    /*
    * 批量获取多个版块
    * */
    @FormUrlEncoded
    @POST("/timeline/board/get")
    DataResponseEntity<List<BoardEntity>> httpGetBoards(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);


}
