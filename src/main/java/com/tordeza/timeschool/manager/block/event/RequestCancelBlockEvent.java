/*
 * Holds the BoardEntity that a cancel request refers to; the constructor stores it through the
 * setter, and both URL-parameter hooks return null, so the entity is the event's only data.
 */
package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestCancelBlockEvent extends RequestServerHeadEvent {
    private BoardEntity blockEntity;

    public RequestCancelBlockEvent(BoardEntity blockEntity) {
        setBlockEntity(blockEntity);
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public BoardEntity getBlockEntity() {
        return blockEntity;
    }

    public void setBlockEntity(BoardEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
