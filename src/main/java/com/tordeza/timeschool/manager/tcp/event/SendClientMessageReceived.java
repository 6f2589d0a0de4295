/*
 * Builds a RequestMsg at construction time. Its type is CLIENT_MESSAGE_RECEIVED, and its data map
 * holds the given id under the key "msgId". getRequestMsg returns that message, and the setter can
 * replace it entirely.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.tcp.RequestMsg;
import com.tordeza.timeschool.enums.TordezaType;

import java.util.HashMap;

/**
 * <p>
 * 客户端回复服务器单聊信息接收状态
 */
public class SendClientMessageReceived {
    RequestMsg requestMsg;

    public SendClientMessageReceived(String id) {
        requestMsg = new RequestMsg();
    {
        // This runs inside a nested block in the constructor, after requestMsg has been created,
        // so setData and setType act on the new object. For example, id "77" gives data
        // {msgId=77}.
        HashMap<String,String> data= new HashMap<>();
        data.put("msgId",id);
        requestMsg.setData(data);
        requestMsg.setType(TordezaType.CLIENT_MESSAGE_RECEIVED.code());
    }

    }

    public RequestMsg getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(RequestMsg requestMsg) {
        this.requestMsg = requestMsg;
    }
}
