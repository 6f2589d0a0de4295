package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Result of following a board. Only the first constructor sets the board; the code constructor
 * leaves it null.
 */
public class ResponseAddBlockEvent extends ResponseServerErrorEvent {
    private BoardEntity blockEntity;

    public ResponseAddBlockEvent(boolean isSuccess, BoardEntity blockEntity) {
        super(isSuccess);
        this.blockEntity = blockEntity;
    }

    public ResponseAddBlockEvent(int code, boolean isSuccess) {
        super(code, isSuccess);
    }

    public BoardEntity getBlockEntity() {
        return blockEntity;
    }
}
