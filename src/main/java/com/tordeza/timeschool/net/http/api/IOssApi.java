/*
 * Declares the blocking Retrofit 1 calls that read, write and delete objects in a storage bucket.
 * Each call returns the raw Response, whose body stream the caller reads; in Retrofit 1 a non-2xx
 * status or a network failure is thrown as a RetrofitError instead. Two signing schemes appear.
 * With header signing the caller passes a Date header and an Authorization value. With URL signing
 * the access key id, an expiry and a signature travel as query parameters. Paths set the object
 * layout: date-split folders, per-user folders, and an '@' suffix naming an image template inside
 * the last path segment.
 */
package com.tordeza.timeschool.net.http.api;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedOutput;

/**
 * An implementation comes from a Retrofit adapter, which supplies the host, so every path here is
 * relative to that endpoint. Each call blocks the calling thread until the response arrives, so it
 * must not run on a thread that has to stay responsive.
 */
public interface IOssApi {

    /**
     * The key is path-encoded, so a '/' inside it is sent escaped as %2F instead of splitting the
     * path into folders. Date and Authorization are sent exactly as given.
     */
    @PUT("/{key}")
    Response putObject(@Path("key") String fileName,
                       @Header("Date") String date,
                       @Header("Authorization") String authorization, @Body TypedOutput file);



    /**
     * Because encode is false, the key goes into the URL as written, so a nested key such as
     * a/b.jpg reaches the server as two path segments. The caller must escape any other reserved
     * characters itself.
     */
    @GET("/{key}")
    Response getObject(@Path(value = "key",encode = false) String fileName,
                       @Header("Date") String date,
                       @Header("Authorization") String authorization);


    /**
     * This uses the same unencoded path, but any authentication comes from the map, because each
     * entry becomes a query parameter. For example, a map holding Expires, OSSAccessKeyId and
     * Signature yields a URL-signed GET with no headers added.
     */
    @GET("/{path}")
    Response getObject(@Path(value = "path",encode = false) String fileName,
                       @QueryMap Map<String,String> map);

    /**
     * This builds the same request as the header-signed getObject above; only the placeholder name
     * differs, and both leave slashes in the file name unescaped.
     */
    @GET("/{path}")
    Response getObjects(@Path(value = "path",encode = false) String fileName,
                       @Header("Date") String date,
                       @Header("Authorization") String authorization);

    //url签名上传文件
    @PUT("/{key}")
    Response putObjectUrl(@Path("key") String fileName,
                          @Query("Expires") String expire,
                          @Query("OSSAccessKeyId") String ossAccessKeyId,
                          @Query("Signature") String authorization,
                          @Body TypedOutput file);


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
     * This is a URL-signed read of one key. Expires is a long that Retrofit writes as its decimal
     * digits, and the key is escaped, so it cannot reach into a subfolder.
     */
    @GET("/{key}")
    Response getFeed(@Path("key") String fileName,
                               @Query("OSSAccessKeyId") String ossAccessKeyId,
                               @Query("Expires") long expires,
                               @Query("Signature") String signature);




    /**
     * This deletes uid/avatar/picName with URL signing. No '@' template suffix is added here, so
     * the stored object itself is named rather than a templated rendering of it.
     */
    @DELETE("/{uid}/avatar/{picName}")
    Response removeAvatar(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);


    //client bucket操作
    @GET("/{uid}/avatar/{picName}@{picTemplate}")
    Response getAvatar(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Path("picTemplate") String picTemplate,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);

    /**
     * The template follows an '@' within the last segment. For example, uid u1, picName p.jpg and
     * template t1 give /u1/cover/p.jpg@t1, with each value escaped separately.
     */
    @GET("/{uid}/cover/{picName}@{picTemplate}")
    Response getCover(@Path("uid") String uid,
                       @Path("picName") String picName,
                       @Path("picTemplate") String picTemplate,
                       @Query("OSSAccessKeyId") String ossAccessKeyId,
                       @Query("Expires") long expires,
                       @Query("Signature") String signature);

    /**
     * This has the same shape as getCover without the cover folder, so the image is looked up
     * directly under the uid folder.
     */
    @GET("/{uid}/{picName}@{picTemplate}")
    Response getResource(@Path("uid") String uid,
                      @Path("picName") String picName,
                      @Path("picTemplate") String picTemplate,
                      @Query("OSSAccessKeyId") String ossAccessKeyId,
                      @Query("Expires") long expires,
                      @Query("Signature") String signature);

    /**
     * Seven path values fill the date-split activity layout. The cover segment is caller-supplied
     * text, not a fixed word, so it must match the folder the object was stored under.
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
     * In this layout a single folder, taken from dft, stands where the year/month/day folders sit
     * in getResourceActivityCover.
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
