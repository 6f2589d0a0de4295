package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 活动收藏: user uid keeps activity activityId. ORMLite table "activityFavorites"; the server's
 * favorite list is read by Gson.
 */
@DatabaseTable(tableName = "activityFavorites")
public class ActivityFavoritesEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    public static final String COLUMN_NAME_UID = "uid";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_ACTIVITY_ID)
    private int activityId;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public ActivityFavoritesEntity() {
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
