package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A photo of a user's album: an image of feed feedId, listed by the server (read by Gson). Its
 * ORMLite table "userPhoto" of ts.db is created but not written.
 */
@DatabaseTable(tableName = "userPhoto")
public class UserPhotoEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FEED_ID = "feedId";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_FEED_ID)
    private int feedId;

    /**
     * Milliseconds.
     */
    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private long createTime;

    public int getFeedId() {
        return feedId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
