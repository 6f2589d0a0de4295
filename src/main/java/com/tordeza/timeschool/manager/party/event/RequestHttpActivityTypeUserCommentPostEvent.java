package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 给用户留言的请求
 */
public class RequestHttpActivityTypeUserCommentPostEvent extends RequestServerHeadByQueryMapEvent {
    Integer uid;
    int toUid;
    String content;

    public RequestHttpActivityTypeUserCommentPostEvent(Integer uid, int toUid, String content) {
        this.uid = uid;
        this.toUid = toUid;
        this.content = content;
    }

    /**
     * The writer, the user written to and the text as given; the form encoding escapes the text.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + uid);
        map.put("toUid", "" + toUid);
        map.put("content", content);
        return map;
    }
}
