/*
 * Retrofit endpoints for the user's saved animated images: adding one from form fields, listing
 * them and deleting one by id. All three send the signed header set and return DataResponseEntity
 * results.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;

import java.util.List;
import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The add call returns the stored GifFavoriteEntity, the list call returns all of them, and the
 * delete call puts gifId in the path and returns only an Integer.
 */
public interface IGifApi {
    /*
    * 添加一个动态图，
    * 参数：动态图的表单字段
    * 结果：一个动态图，已经在服务器保存成功
    * */
    @FormUrlEncoded
    @POST("/gif/favorite")
    DataResponseEntity<GifFavoriteEntity> httpAddGifFavorite(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    /*
    * 获取动态图
    * */
    @GET("/gif/favorite")
    DataResponseEntity<List<GifFavoriteEntity>> httpGetFavoriteGif(@Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);

    /*
    * 删除一个动图
    * */
    @DELETE("/gif/favorite/del/{gifId}")
    DataResponseEntity<Integer> httpRemoveGifFavorite(@Path(value = "gifId") String gifId, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal);
}
