/*
 * Plain mutable holder for an invite-code result: a success flag and a phone number. The
 * package-private fields can also be read directly from within this package.
 */
package com.tordeza.timeschool.manager.user.event;

/**
 * 获取邀请码响应
 */
public class ResponseGetInviteCodeEvent {

	boolean success;// 是否成功
	String telPhoneNumber;// 手机号码

	public ResponseGetInviteCodeEvent(boolean success, String telPhoneNumber) {
		this.success = success;
		this.telPhoneNumber = telPhoneNumber;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getTelPhoneNumber() {
		return telPhoneNumber;
	}

	public void setTelPhoneNumber(String telPhoneNumber) {
		this.telPhoneNumber = telPhoneNumber;
	}

}
