package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏一张动态图
 */
public class RequestAddFavoriteGifEvent extends RequestServerHeadByQueryMapEvent {

    /**
     * The gif's key on OSS, e.g. gif/<md5>-<w*h>.gif. Set once in the constructor; there is no
     * setter.
     */
    private String image;

    public RequestAddFavoriteGifEvent(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * The /gif/favorite form: only the image key.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("image", image);
        return queryMap;
    }
}
