/*
 * Sends a friend application to user rUid with a message: the id forms the path parameter, and the
 * message is URL-encoded into a content post parameter.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestApplyAddFriendEvent extends RequestServerHeadEvent {
    private int rUid;
    private String content;

    @Override
    public String toPostUrlParams() {
        String s = "";
        try {
            // UTF-8 form encoding turns spaces into plus signs, so "hi there" gives
            // "content=hi+there".
            s = "content=" + URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch is not reached; if it were,
            // s would stay empty.
            LogUtil.d(e);
        }
        return s;
    }

    @Override
    public String toPathUrlParams() {
        return rUid + "";
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public RequestApplyAddFriendEvent(int rUid, String content) {
        this.rUid = rUid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
