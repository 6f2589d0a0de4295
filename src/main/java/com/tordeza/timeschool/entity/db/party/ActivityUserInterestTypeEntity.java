/*
 * ORMLite row of activityUserLikeType linking a user uid to an interest typeId, with a
 * database-generated id and a PartyCategoryEntity that can be attached in memory.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 所属模块：邀约
 * 功能：用户的感兴趣的类别
 */
@DatabaseTable(tableName = "activityUserLikeType")
public class ActivityUserInterestTypeEntity {
    // id
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;
    // 用户Uid
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    // 类型
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;

    /**
     * Package-private and unannotated, so ORMLite ignores it; it holds only what
     * setPartyCategoryEntity attaches and is null otherwise.
     */
    PartyCategoryEntity partyCategoryEntity;

    /*用户uid*/
    public static final String COLUMN_NAME_UID = "uid";
    /*类型Id*/
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    /*id*/
    public static final String COLUMN_NAME_ID = "id";

    public PartyCategoryEntity getPartyCategoryEntity() {
        return partyCategoryEntity;
    }

    public void setPartyCategoryEntity(PartyCategoryEntity partyCategoryEntity) {
        this.partyCategoryEntity = partyCategoryEntity;
    }

    /**
     * Stays 0 on a new object until ORMLite's create writes the generated id back.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
