/*
 * Declares Retrofit 1 calls for registration codes: requesting and checking an SMS code for a
 * phone number, and checking an invitation code. None of them sends the Custom-* auth headers, and
 * each returns a raw DataResponseEntity.
 */
package com.tordeza.timeschool.net.http.api;

import com.tordeza.timeschool.entity.http.DataResponseEntity;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IVCodeApi {
	
	/**
	 * 获取短信验证码*/
	@GET("/func/vcode/register/{tel_number}")
	DataResponseEntity getVCode(@Path("tel_number") String telNumber)  throws Throwable;
	
	/**
	 * 校验短信验证码*/
	@FormUrlEncoded
	@POST("/func/vcode/register/{tel_number}")
	DataResponseEntity validateVCode(@Path("tel_number") String telNumber,
	                                 @Field("code") String verifyCode)  throws Throwable;

    @FormUrlEncoded
    @POST("/func/invitecode/register")
    DataResponseEntity validateSuperInviteCode(@Field("code") String invitationCode);
}
