/*
 * Mutable result of sharing to WeChat. It holds a local flag, which stays false when the
 * one-argument constructor is used, and a success flag that is also a public field.
 */
package com.tordeza.timeschool.manager.user.event;

/**
 * 分享至微信的响应
 */
public class ResponseGetInviteCodeShareWeChatEvent {

	boolean local = false;
	public boolean success = false;

	public ResponseGetInviteCodeShareWeChatEvent(boolean success) {
		this.success = success;
	}

	public ResponseGetInviteCodeShareWeChatEvent(boolean local, boolean success) {
		this.local = local;
		this.success = success;

	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

}
