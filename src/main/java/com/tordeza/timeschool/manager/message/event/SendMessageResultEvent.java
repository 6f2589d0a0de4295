package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;

/**
 * 类描述：发送消息结果
 */
public class SendMessageResultEvent {

    public enum Status {
        network_error,// 网络错误
        tcp_start_error, // TCP 启动消息推送失败
        send_timeout_error// 服务器超时
    }

    private boolean mSuccess;

    public boolean isSuccess() {
        return mSuccess;
    }

    MessageDbEntity message;

    ResponseMsg responseMsg;

    public SendMessageResultEvent(boolean isSuccess, MessageDbEntity message, ResponseMsg responseMsg) {
        this.mSuccess = isSuccess;
        this.message = message;
        this.responseMsg = responseMsg;
    }

    public SendMessageResultEvent(MessageDbEntity message, Status status, boolean mSuccess) {
        this.message = message;
        this.status = status;
        this.mSuccess = mSuccess;
    }


    public SendMessageResultEvent(ResponseMsg responseMsg, MessageDbEntity message, Status status, boolean mSuccess) {
        this.responseMsg = responseMsg;
        this.message = message;
        this.status = status;
        this.mSuccess = mSuccess;
    }

    private Status status;

    public boolean ismSuccess() {
        return mSuccess;
    }

    public void setmSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public MessageDbEntity getMessage() {
        return message;
    }

    public void setMessage(MessageDbEntity message) {
        this.message = message;
    }

    public ResponseMsg getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(ResponseMsg responseMsg) {
        this.responseMsg = responseMsg;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
