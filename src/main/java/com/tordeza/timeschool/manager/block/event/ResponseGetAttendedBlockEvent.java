package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

/**
 * The boards the user follows. Only the first constructor sets the list; the code constructor
 * leaves it null.
 */
public class ResponseGetAttendedBlockEvent extends ResponseServerErrorEvent {
    private List<BoardEntity> mAttendedBlock;

    public ResponseGetAttendedBlockEvent(boolean isSuccess, List<BoardEntity> mAttendedBlock) {
        super(isSuccess);
        this.mAttendedBlock = mAttendedBlock;
    }

    public ResponseGetAttendedBlockEvent(int code, boolean isSuccess) {
        super(code, isSuccess);
    }

    public List<BoardEntity> getmAttendedBlock() {
        return mAttendedBlock;
    }
}
