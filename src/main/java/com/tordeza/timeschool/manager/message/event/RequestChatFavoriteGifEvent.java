/*
 * Query-map request event whose getQueryMap returns null instead of a map of parameters.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

public class RequestChatFavoriteGifEvent extends RequestServerHeadByQueryMapEvent {
    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }
}
