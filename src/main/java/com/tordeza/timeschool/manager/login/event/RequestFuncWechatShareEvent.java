/*
 * A server request event that carries no parameters: both the post and path parameter builders
 * return null.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestFuncWechatShareEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
