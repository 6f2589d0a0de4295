package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Basic information of a user. ORMLite table "UserBasicInfo" of contact.db, one row per uid. Only the table is made; nothing
 * reads or writes its rows.
 */
@DatabaseTable(tableName = "UserBasicInfo")
public class UserBasicInfoEntity {
    public static final String COLUMN_NAME_UID = "uid";

    /**
     * uid is the primary key and is not generated.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected Integer uid;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public UserBasicInfoEntity() {
    }
}
