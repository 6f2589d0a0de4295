/*
 * Carries no data: the event type alone signals that invite-code input finished.
 */
package com.tordeza.timeschool.manager.user.event;

/**
 * 输入邀请码完成
 */
public class RequestFinishInputInviteCodeActivityEvent {
	
	public RequestFinishInputInviteCodeActivityEvent(){}
	
}
