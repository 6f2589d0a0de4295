/*
 * Event that carries one BoardEntity, which must be passed to the constructor and can be replaced
 * through the setter.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;

public class RequestShowBlockEvent {
    BoardEntity blockEntity;

    public RequestShowBlockEvent(BoardEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public BoardEntity getBlockEntity() {
        return blockEntity;
    }

    public void setBlockEntity(BoardEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
