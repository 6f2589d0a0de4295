package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;

/**
 * 推送更新的运营话题
 */
public class ResponseTcpPushUpdateOperationTopicEvent {
    OperationTopicEntity operationTopicEntity;

    /**
     * Stored as given; a topic missing from the server reply is kept as null.
     */
    public ResponseTcpPushUpdateOperationTopicEvent(OperationTopicEntity operationTopicEntity) {
        this.operationTopicEntity = operationTopicEntity;
    }
}
