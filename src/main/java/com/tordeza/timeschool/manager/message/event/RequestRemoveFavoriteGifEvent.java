/*
 * Request event holding the GifFavoriteEntity passed at construction. With no setter, that
 * reference is fixed once built. getQueryMap returns null rather than deriving any parameters from
 * the entity.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

public class RequestRemoveFavoriteGifEvent extends RequestServerHeadByQueryMapEvent {

    private GifFavoriteEntity gifFavoriteEntity;

    public RequestRemoveFavoriteGifEvent(GifFavoriteEntity gifFavoriteEntity){
        this.gifFavoriteEntity = gifFavoriteEntity;
    }

    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }

    public GifFavoriteEntity getGifFavoriteEntity() {
        return gifFavoriteEntity;
    }
}
