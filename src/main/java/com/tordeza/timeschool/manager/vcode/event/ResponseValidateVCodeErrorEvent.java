package com.tordeza.timeschool.manager.vcode.event;

/**
 * 验证失败的 Event
 */
public class ResponseValidateVCodeErrorEvent {

}
