package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One switch of the app settings of user uid, in ORMLite table "settings", one row per user and
 * name.
 */
@DatabaseTable(tableName = "settings")
public class SettingsEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_VALUE = "value";

    /**
     * The switches. Each constant also holds the current user's value in memory, loaded by
     * MainApplication.initAppSettings and changed by the settings screen, so readers need not ask
     * the database. Null until loaded. Stored by constant name.
     */
    public static enum Names {
        voice,//声音
        vibration,//振动
        activityNews,//活动消息
        matchVoice;//邂逅声音

        Values value;

        public Values getValue() {
            return value;
        }

        public void setValue(Values value) {
            this.value = value;
        }
    }

    /**
     * Stored by constant name.
     */
    public static enum Values {
        on, off
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private Names name;

    @DatabaseField(columnName = COLUMN_NAME_VALUE)
    private Values value;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public SettingsEntity() {
    }

    /**
     * value stays null. Use this to look up a user's switch.
     */
    public SettingsEntity(int uid, Names name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Names getName() {
        return name;
    }

    public void setName(Names name) {
        this.name = name;
    }

    public Values getValue() {
        return value;
    }

    public void setValue(Values value) {
        this.value = value;
    }
}
