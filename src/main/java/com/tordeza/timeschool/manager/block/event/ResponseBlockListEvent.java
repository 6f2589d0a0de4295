package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

/**
 * Result of loading the board list. Only the first constructor sets the list; the code
 * constructor leaves it null.
 */
public class ResponseBlockListEvent extends ResponseServerErrorEvent {
    private List<BoardEntity> list;

    public ResponseBlockListEvent(boolean isSuccess, List<BoardEntity> list) {
        super(isSuccess);
        this.list = list;
    }

    public ResponseBlockListEvent(int code, boolean isSuccess) {
        super(code, isSuccess);
    }
}
