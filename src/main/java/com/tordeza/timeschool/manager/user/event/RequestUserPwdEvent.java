/*
 * Immutable holder whose fields are all set in the constructor. UserManager passes the fields
 * straight to doPwd, turning uid and time into decimal strings there. The signature must already
 * be computed by the caller, because nothing re-signs this event.
 */
package com.tordeza.timeschool.manager.user.event;

/**
 * 请求密码
 */
public class RequestUserPwdEvent {
	private String pwd;
	private String deviceNo;
	private String token;
	private int uid;
	private long time;
	private String signature;

	public String getPwd() {
		return pwd;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getToken() {
		return token;
	}

	public int getUid() {
		return uid;
	}

	public long getTime() {
		return time;
	}

	public String getSignature() {
		return signature;
	}

	public RequestUserPwdEvent(String pwd, String deviceNo, String token, int uid, long time, String signature){
		this.pwd = pwd;
		this.deviceNo = deviceNo;
		this.token = token;
		this.uid = uid;
		this.time = time;
		this.signature = signature;
	}
}
