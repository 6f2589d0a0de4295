package com.tordeza.timeschool.manager.vcode.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 校验超级邀请码的返回：success 和服务器的返回码
 */
public class ResponseValidateSuperInviteCodeEvent extends ResponseServerErrorEvent {

}
