/*
 * Holds one user's counts of joined and wanted activities as one row keyed by id; ORMLite and Gson
 * both fill the private fields directly, so only userId has a setter.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 所属模块：邀约
 * 功能：用户的活动统计（参加的活动数，想参加的活动数）。Read by Gson and cached in ORMLite table
 * "activityUserInfo", one row per user.
 */
@DatabaseTable(tableName = "activityUserInfo")
public class ActivityUserInfoEntity {
    //Id
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;
    //用户Id
    @DatabaseField(columnName = COLUMN_NAME_USER_ID)
    private int userId;
    //参加的活动数
    @DatabaseField(columnName = COLUMN_NAME_COUNT)
    private int count;
    //想参加的活动数
    @DatabaseField(columnName = COLUMN_NAME_WANT_COUNT)
    private int wantCount;

    /*Id*/
    public static final String COLUMN_NAME_ID = "id";
    /*用户Id*/
    public static final String COLUMN_NAME_USER_ID = "userId";
    /*参加的活动数*/
    public static final String COLUMN_NAME_COUNT = "count";
    /*想参加的活动数*/
    public static final String COLUMN_NAME_WANT_COUNT = "wantCount";

    /**
     * The key is not generated (id = true without generatedId), so a row keeps the id its data
     * carried.
     */
    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Changing userId leaves the key id as it was.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Reads 0 when the value was absent from the loaded data.
     */
    public int getCount() {
        return count;
    }

    public int getWantCount() {
        return wantCount;
    }
}
