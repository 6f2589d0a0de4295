/*
 * Links one group id to one user id as an ORMLite row. groupId and uid carry no unique constraint,
 * so each insert adds a new row with a freshly generated id.
 */
package com.tordeza.timeschool.entity.db.group;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The groups user uid belongs to, one row per group, in ORMLite table "myChatGroup".
 */
@DatabaseTable(tableName = "myChatGroup")
public class MyChatGroupEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_UID = "uid";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID)
    private int groupId;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public MyChatGroupEntity() {
    }

    /**
     * id stays 0 here until ORMLite generates it when the row is created.
     */
    public MyChatGroupEntity(int groupId, int uid) {
        this.groupId = groupId;
        this.uid = uid;
    }

    public int getGroupId() {
        return groupId;
    }
}
