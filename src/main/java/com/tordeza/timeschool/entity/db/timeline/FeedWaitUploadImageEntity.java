/*
 * Records one image waiting to upload as a row of the feedWaitUploadImageEntity table, tying a
 * local file path to a feed and a user and holding the remote ossPath and the result Stat. The
 * class declares no constructor, so ORMLite builds objects from rows through the implicit
 * no-argument one.
 */
package com.tordeza.timeschool.entity.db.timeline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 待上传的图片信息
 */
@DatabaseTable(tableName = "feedWaitUploadImageEntity")
public class FeedWaitUploadImageEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_STAT = "stat";
    public static final String COLUMN_NAME_UPLOAD_NUMBER = "uploadNumber";
    public static final String COLUMN_NAME_LOCAL_PATH = "localPath";
    public static final String COLUMN_NAME_OSS_PATH = "ossPath";
    public static final String COLUMN_NAME_FEED_ID = "feedId";
    public static final String COLUMN_NAME_GIF = "gif";

    /**
     * Assigned by the database on insert, so new objects keep 0 until ORMLite's create fills it
     * in.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * Null until set; stored by enum constant name, so renaming success or error breaks reading
     * existing rows.
     */
    @DatabaseField(columnName = COLUMN_NAME_STAT)
    private Stat stat;

    /**
     * Plain int column, 0 until a caller sets it.
     */
    @DatabaseField(columnName = COLUMN_NAME_UPLOAD_NUMBER)
    private int uploadNumber;

    @DatabaseField(columnName = COLUMN_NAME_LOCAL_PATH)
    private String localPath;

    /**
     * Null until a caller sets it; nothing here derives it from localPath.
     */
    @DatabaseField(columnName = COLUMN_NAME_OSS_PATH)
    private String ossPath;

    @DatabaseField(columnName = COLUMN_NAME_FEED_ID)
    private int feedId;

    @DatabaseField(columnName = COLUMN_NAME_GIF)
    private boolean gif;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Stat getStat() {
        return stat;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public int getUploadNumber() {
        return uploadNumber;
    }

    public void setUploadNumber(int uploadNumber) {
        this.uploadNumber = uploadNumber;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    /**
     * Only two values; an object not yet given a result has a null stat rather than either
     * constant.
     */
    public static enum Stat {
        success, error;
    }
}
