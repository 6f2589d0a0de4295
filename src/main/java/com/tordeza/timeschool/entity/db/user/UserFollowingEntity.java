package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 关注: a user the local user follows. ORMLite table "UserFollowing" of contact.db, one row per uid.
 */
@DatabaseTable(tableName = "UserFollowing")
public class UserFollowingEntity {
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_MUTUAL = "mutual";
    public static final String COLUMN_NAME_SOURCE = "source";

    /**
     * uid is the primary key and is not generated, so an update or delete finds the row by uid.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected Integer uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    protected String name;

    /**
     * True when the follow goes both ways.
     */
    @DatabaseField(columnName = COLUMN_NAME_MUTUAL)
    protected boolean mutual;

    /**
     * Stored by enum constant name; null for an ordinary relation.
     */
    @DatabaseField(columnName = COLUMN_NAME_SOURCE)
    protected Source source;

    public static enum Source {
        /**
         * The user is on the local user's blacklist.
         */
        BLACK_LIST
    }

    /**
     * ORMLite needs this no-argument constructor.
     */
    public UserFollowingEntity() {
    }

    /**
     * name stays null and mutual false. Use this to delete by uid.
     */
    public UserFollowingEntity(Integer uid) {
        this.uid = uid;
    }

    public UserFollowingEntity(Integer uid, boolean mutual) {
        this.uid = uid;
        this.mutual = mutual;
    }

    public UserFollowingEntity(Integer uid, String name, boolean mutual) {
        this.uid = uid;
        this.name = name;
        this.mutual = mutual;
    }

    public Integer getUid() {
        return uid;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
