/*
 * Keeps one row per blacklisted user in the BlackList table, keyed by uid, with an optional
 * display name.
 */
package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BlackList")
public class BlackListEntity {
    protected static final String COLUMN_NAME_UID = "uid";
    protected static final String COLUMN_NAME_NAME = "name";

    /**
     * Primary key supplied by the caller, so creating a second row with the same uid collides with
     * the first.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected Integer uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    protected String name;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BlackListEntity(String name, Integer uid) {
        this.name = name;
        this.uid = uid;
    }

    public BlackListEntity(Integer uid) {
        this.uid = uid;
    }

    /**
     * No-argument constructor that ORMLite calls when reading rows.
     */
    public BlackListEntity() {
    }
}
