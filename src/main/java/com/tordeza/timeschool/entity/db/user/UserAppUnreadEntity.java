package com.tordeza.timeschool.entity.db.user;

import com.tordeza.timeschool.enums.TordezaAppModels;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The unread badge count of one module of the main menu for user uid. ORMLite table
 * "userAppUnread" of ts.db, one row per user and model.
 */
@DatabaseTable(tableName = "userAppUnread")
public class UserAppUnreadEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_MODEL = "model";
    public static final String COLUMN_NAME_UNREAD_NUM = "unreadNum";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * Stored by enum constant name.
     */
    @DatabaseField(columnName = COLUMN_NAME_MODEL)
    private TordezaAppModels model;

    @DatabaseField(columnName = COLUMN_NAME_UNREAD_NUM)
    private int unreadNum;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public UserAppUnreadEntity() {
    }

    /**
     * A row with no unread item.
     */
    public UserAppUnreadEntity(int uid, TordezaAppModels model) {
        this.uid = uid;
        this.model = model;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
