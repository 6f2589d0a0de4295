/*
 * Result of a block cancellation, built in one of three ways: a success flag plus an entity, a
 * flag plus an exception, or a code plus a flag; only the first sets blockEntity, and the others
 * leave it null.
 */
package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseCancelBlockEvent extends ResponseServerErrorEvent {
    private BoardEntity blockEntity;

    public ResponseCancelBlockEvent(boolean isSuccess, BoardEntity blockEntity) {
        super(isSuccess);
        this.blockEntity = blockEntity;
    }

    public BoardEntity getBlockEntity() {
        return blockEntity;
    }

    public void setBlockEntity(BoardEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public ResponseCancelBlockEvent(boolean isSuccess, Exception e) {
        super(isSuccess, e);
    }

    /**
     * The arguments reach the superclass in the reverse order.
     */
    public ResponseCancelBlockEvent(int code, boolean isSuccess) {
        super(isSuccess, code);
    }


}
