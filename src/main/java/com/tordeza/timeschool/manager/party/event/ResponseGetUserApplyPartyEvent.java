package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;

import java.util.List;

/**
 * 用户申请活动列表的结果
 */
public class ResponseGetUserApplyPartyEvent {
    List<UserApplyPartyEntity> list;
    boolean success;

    /**
     * The list is stored as passed, not copied.
     */
    public ResponseGetUserApplyPartyEvent(List<UserApplyPartyEntity> list, boolean success) {
        this.list = list;
        this.success = success;
    }
}
