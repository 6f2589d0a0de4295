/*
 * Declares blocking Retrofit 1 calls for bucket objects, returning raw Responses whose bodies the
 * caller reads; in Retrofit 1 a non-2xx status or a network failure is thrown as a RetrofitError.
 * Uploads and the plain read use header signing, where the caller supplies both the Date header
 * and an Authorization value. The other reads and the avatar delete use URL signing, with access
 * key id, expiry and signature as query parameters. Every path value here is escaped by Retrofit,
 * so no single argument can put a '/' into the path; folder structure comes only from the path
 * templates.
 */
package com.tordeza.timeschool.net.http.api;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * An implementation comes from a Retrofit adapter, which supplies the host, so these paths are
 * relative to that endpoint. Each call blocks its thread until the response or error arrives.
 */
public interface IOssApiBak {

    /**
     * Date and Authorization are passed through unchanged, so the caller must build both before
     * the call. The body is streamed from the TypedOutput as the request entity.
     */
    @PUT("/{key}")
    Response putObject(@Path("key") String fileName,
                           @Header("Date") String date,
                           @Header("Authorization") String authorization, @Body TypedOutput file);


    /**
     * The key is escaped, so a key such as a/b.jpg is sent as a%2Fb.jpg in a single segment rather
     * than as a folder path.
     */
    @GET("/{key}")
    Response getObject(@Path("key") String fileName,
                       @Header("Date") String date,
                       @Header("Authorization") String authorization);

    //chat bucket操作
    @PUT("/{year}/{month}/{day}/{key}")
    Response putChatObject(@Path("key") String fileName,
                           @Path("year") String year, @Path("month") String month, @Path("day") String day,
                           @Header("Date") String date,
                           @Header("Authorization") String authorization, @Body TypedOutput file);

    //chat bucket操作
    @GET("/{year}/{month}/{day}/{key}")
    Response getChatVoice(@Path("key") String fileName,
                          @Path("year") String year, @Path("month") String month, @Path("day") String day,
                          @Header("Date") String date,
                          @Query("OSSAccessKeyId") String ossAccessKeyId,
                          @Header("Authorization") String authorization);


    //签名方式chat语音读取
    @GET("/{year}/{month}/{day}/{key}")
    Response getChatVoice(@Path("key") String fileName,
                               @Path("year") String year, @Path("month") String month, @Path("day") String day,
                               @Query("OSSAccessKeyId") String ossAccessKeyId,
                               @Query("Expires") long expires,
                               @Query("Signature") String signature);

    /**
     * This is a URL-signed read of one key. The long expiry is written into the query as its
     * decimal digits.
     */
    @GET("/{key}")
    Response getFeed(@Path("key") String fileName,
                               @Query("OSSAccessKeyId") String ossAccessKeyId,
                               @Query("Expires") long expires,
                               @Query("Signature") String signature);




    //url签名上传文件
    @PUT("/{key}")
    Response putObjectUrl(@Path("key") String fileName,
                               @Query("Expires") String expire,
                               @Query("OSSAccessKeyId") String ossAccessKeyId,
                               @Query("Signature") String authorization,
                               @Body TypedOutput file);

    //client bucket操作
    @GET("/{uid}/avatar/{picName}@{picTemplate}")
    Response getAvatar(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Path("picTemplate") String picTemplate,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);

    /**
     * This removes uid/avatar/picName with URL signing. It carries no '@' template suffix, so it
     * names the stored object itself.
     */
    @DELETE("/{uid}/avatar/{picName}")
    Response removeAvatar(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);

    /**
     * The template sits after an '@' in the last segment. For example, uid u1, picName p.jpg and
     * template t1 give /u1/cover/p.jpg@t1, with each part escaped on its own.
     */
    @GET("/{uid}/cover/{picName}@{picTemplate}")
    Response getCover(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Path("picTemplate") String picTemplate,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);

    /**
     * This matches getCover without the cover folder, so the image is read directly from the uid
     * folder.
     */
    @GET("/{uid}/{picName}@{picTemplate}")
    Response getResource(@Path("uid") String uid,
                      @Path("picName") String picName,
                      @Path("picTemplate") String picTemplate,
                      @Query("OSSAccessKeyId") String ossAccessKeyId,
                      @Query("Expires") long expires,
                      @Query("Signature") String signature);

    /**
     * Seven path values build the date-split activity path. The cover segment is free text from
     * the caller and must match the stored folder name.
     */
    @GET("/{activityMenu}/{cover}/{year}/{month}/{day}/{picName}@{picTemplate}")
    Response getResourceActivityCover(@Path("activityMenu") String activityMenu,
                         @Path("cover") String cover,
                         @Path("year") String year,
                         @Path("month") String month,
                         @Path("day") String day,
                         @Path("picName") String picName,
                         @Path("picTemplate") String picTemplate,
                         @Query("OSSAccessKeyId") String ossAccessKeyId,
                         @Query("Expires") long expires,
                         @Query("Signature") String signature);

    /**
     * A single folder taken from dft replaces the year/month/day folders of the dated activity
     * layout.
     */
    @GET("/{activityMenu}/{cover}/{default}/{picName}@{picTemplate}")
    Response getResourceActivityCoverDefault(@Path("activityMenu") String activityMenu,
                                             @Path("cover") String cover,
                                             @Path("default") String dft,
                                      @Path("picName") String picName,
                                      @Path("picTemplate") String picTemplate,
                                      @Query("OSSAccessKeyId") String ossAccessKeyId,
                                      @Query("Expires") long expires,
                                      @Query("Signature") String signature);

    /**
     * This is a date-split image read; values y, m, d, name and t produce /y/m/d/name@t, followed
     * by the three signing query parameters.
     */
    @GET("/{year}/{month}/{day}/{picName}@{picTemplate}")
    Response getFeedImage(@Path("year") String year,
                               @Path("month") String month,
                               @Path("day") String day,
                               @Path("picName") String picName,
                               @Path("picTemplate") String picTemplate,
                               @Query("OSSAccessKeyId") String ossAccessKeyId,
                               @Query("Expires") long expires,
                               @Query("Signature") String signature);

    //动态音频
    @GET("/{year}/{month}/{day}/{feedId}/{key}")
    Response getFeedVoice(@Path("year") String year,
                          @Path("month") String month,
                          @Path("day") String day,
                          @Path("feedId") String feedId, @Path("key") String key,
                          @Query("OSSAccessKeyId") String ossAccessKeyId,
                          @Query("Expires") long expires,
                          @Query("Signature") String signature);
}
