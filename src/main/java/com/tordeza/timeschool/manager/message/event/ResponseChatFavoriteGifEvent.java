/*
 * Result event that passes a success flag and int code to ResponseServerErrorEvent and can also
 * carry a list of GifFavoriteEntity. The two-argument constructor leaves the list null, so getList
 * returns null until setList is called.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseChatFavoriteGifEvent extends ResponseServerErrorEvent {

    List<GifFavoriteEntity> list;

    public ResponseChatFavoriteGifEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseChatFavoriteGifEvent(boolean success, int code,List<GifFavoriteEntity> list) {
        super(success, code);
        this.list = list;
    }

    public List<GifFavoriteEntity> getList() {
        return list;
    }

    public void setList(List<GifFavoriteEntity> list) {
        this.list = list;
    }
}
