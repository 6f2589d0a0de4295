package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether the app was shared with the user of a phone number at registration. ORMLite table
 * "registerSharedUsers" of ts.db, one row per number.
 */
@DatabaseTable(tableName = "registerSharedUsers")
public class RegisterSharedUsersEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_PHONE_NUMBER = "phoneNumber";
    public static final String COLUMN_NAME_SHARED = "shared";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_PHONE_NUMBER)
    private String phoneNumber;

    @DatabaseField(columnName = COLUMN_NAME_SHARED)
    private boolean shared;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public RegisterSharedUsersEntity() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
