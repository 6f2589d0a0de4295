/*
 * Carries a BoardEntity as the payload of a server request event; both URL-parameter hooks return
 * null, so the only data this event holds is the entity given to the constructor or setter.
 */
package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestAddBlockEvent extends RequestServerHeadEvent {
    private BoardEntity blockEntity;

    public RequestAddBlockEvent(BoardEntity blockEntity) {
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

    public void setBlockEntity(BoardEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public BoardEntity getBlockEntity() {
        return blockEntity;
    }
}
