/*
 * Result of a board news request. It carries a list of boards, or the success flag with an error
 * code or exception that is passed to the parent.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

import java.util.List;

public class ResponseHttpFeedBoardNewsEvent extends ResponseServerErrorEvent {
    List<BoardEntity> list;

    public ResponseHttpFeedBoardNewsEvent(boolean success, List<BoardEntity> list) {
        super(success);
        this.list = list;
    }

    /**
     * Returns null when the event came from a constructor that takes no list, so callers must
     * check before iterating.
     */
    public List<BoardEntity> getList() {
        return list;
    }

    public void setList(List<BoardEntity> list) {
        this.list = list;
    }

    public ResponseHttpFeedBoardNewsEvent(boolean success, int code) {
        super(success, code);
    }

    public ResponseHttpFeedBoardNewsEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpFeedBoardNewsEvent(boolean success) {
        super(success);
    }
}
