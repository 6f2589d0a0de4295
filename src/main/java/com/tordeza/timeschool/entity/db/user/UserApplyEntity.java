package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user who asked the local user to become friends. ORMLite table "UserApply" of contact.db, one row per uid. Only the table is made; nothing
 * reads or writes its rows.
 */
@DatabaseTable(tableName = "UserApply")
public class UserApplyEntity {
    public static final String COLUMN_NAME_UID = "uid";

    /**
     * uid is the primary key and is not generated.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected Integer uid;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public UserApplyEntity() {
    }
}
