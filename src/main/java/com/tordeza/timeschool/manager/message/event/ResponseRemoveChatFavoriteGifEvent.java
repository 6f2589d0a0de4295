package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseRemoveChatFavoriteGifEvent extends ResponseServerErrorEvent {


    public ResponseRemoveChatFavoriteGifEvent(boolean success, int code) {
        super(success, code);
    }
    GifFavoriteEntity gifFavoriteEntity;

    public ResponseRemoveChatFavoriteGifEvent(boolean success, int code, GifFavoriteEntity gifFavoriteEntity) {
        super(success, code);
        this.gifFavoriteEntity = gifFavoriteEntity;
    }
    public GifFavoriteEntity getGifFavoriteEntity() {
        return gifFavoriteEntity;
    }

    public void setGifFavoriteEntity(GifFavoriteEntity gifFavoriteEntity) {
        this.gifFavoriteEntity = gifFavoriteEntity;
    }
}
