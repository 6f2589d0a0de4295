/*
 * Wraps the refreshed contact list: the constructor and the getter pass the same list object, with
 * no copy.
 */
package com.tordeza.timeschool.manager.user.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.util.List;

/**
 * 刷新后的联系人列表（按拼音排序，含自己）
 */
public class ResponseRefreshContactsEvent {

    private List<UserInfoEntity> list;

    public ResponseRefreshContactsEvent(List<UserInfoEntity> list) {
        this.list = list;
    }

    public List<UserInfoEntity> getList() {
        return list;
    }
}
