/*
 * Response event that carries the SchoolInfoEntity of a school added to the top; the constructor
 * and setter store it as given, without a null check.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;

/**
 * 添加学校top
 */
public class ResponseAddSchoolTopEvent {
    SchoolInfoEntity entity;

    public SchoolInfoEntity getEntity() {
        return entity;
    }

    public void setEntity(SchoolInfoEntity entity) {
        this.entity = entity;
    }

    public ResponseAddSchoolTopEvent(SchoolInfoEntity entity) {
        this.entity = entity;
    }
}
