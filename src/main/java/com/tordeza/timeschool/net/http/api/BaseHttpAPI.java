/*
 * Generic Retrofit endpoints that reach any server path, for code that builds the path itself
 * instead of using a typed interface. Each verb comes in two overloads: a signed one that sends
 * the Custom-Token, Custom-Uid, Custom-Time and Custom-Signature headers along with
 * Custom-Terminal, and a shorter one that sends only Custom-Terminal. The response body is
 * returned as a String rather than a mapped entity.
 */
package com.tordeza.timeschool.net.http.api;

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

public interface BaseHttpAPI {

    /**
     * encode = false keeps slashes in url as path separators, so "group/list" requests
     * "/group/list" rather than "/group%2Flist"; params become the query string.
     */
    @GET("/{url}")
    String httpGet(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid,
                   @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal,
                   @QueryMap Map<String, String> params);

    @GET("/{url}")
    String httpGet(@Path(value = "url", encode = false) String url, @Header("Custom-Terminal") String terminal, @QueryMap Map<String, String> params);

    /**
     * Form-encoded POST: every params entry is sent as a form field in the body, not in the query.
     */
    @FormUrlEncoded
    @POST("/{url}")
    String httpPost(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/{url}")
    String httpPost(@Path(value = "url", encode = false) String url, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    @GET("/{url}")
    String httpPUT(@Path(value = "url", encode = false) String url, @Header("Custom-Terminal") String terminal, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("/{url}")
    String httpPUT(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @DELETE("/{url}")
    String httpDelete(@Path(value = "url", encode = false) String url, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @DELETE("/{url}")
    String httpDelete(@Path(value = "url", encode = false) String url, @Header("Custom-Token") String token, @Header("Custom-Uid") String uid, @Header("Custom-Time") String time, @Header("Custom-Signature") String signature, @Header("Custom-Terminal") String terminal, @FieldMap Map<String, String> params);
}
