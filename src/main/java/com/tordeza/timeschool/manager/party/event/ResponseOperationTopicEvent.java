/*
 * Holds a list of OperationTopicEntity by reference, with no base class and no success or error
 * state. The constructor and setList both just store the list.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;

import java.util.List;

public class ResponseOperationTopicEvent {
    List<OperationTopicEntity> list;

    public List<OperationTopicEntity> getList() {
        return list;
    }

    public void setList(List<OperationTopicEntity> list) {
        this.list = list;

    }

    public ResponseOperationTopicEvent(List<OperationTopicEntity> list){
        this.list = list;
    }
}
