/*
 * Delivers the WeChat share content fetched from the server, or a result code when no content is
 * attached; callers of getEntity must allow for null.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 微信分享内容的返回
 */
public class ResponseFuncWechatShareEvent extends ResponseServerErrorEvent {

    private WeChatShareEntity entity;

    /**
     * This constructor leaves code at 0.
     */
    public ResponseFuncWechatShareEvent(boolean success, WeChatShareEntity entity) {
        super(success);
        this.entity = entity;
    }

    /**
     * This constructor leaves entity null.
     */
    public ResponseFuncWechatShareEvent(boolean success, int code) {
        super(success, code);
    }

    public WeChatShareEntity getEntity() {
        return entity;
    }
}
