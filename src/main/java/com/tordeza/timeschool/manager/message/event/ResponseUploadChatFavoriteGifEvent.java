package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseUploadChatFavoriteGifEvent extends ResponseServerErrorEvent {


    GifFavoriteEntity gifFavoriteEntity;


    public ResponseUploadChatFavoriteGifEvent(boolean success, int code) {
        super(success, code);
    }

    public GifFavoriteEntity getGifFavoriteEntity() {
        return gifFavoriteEntity;
    }

    public void setGifFavoriteEntity(GifFavoriteEntity gifFavoriteEntity) {
        this.gifFavoriteEntity = gifFavoriteEntity;
    }
}
