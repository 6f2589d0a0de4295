/*
 * Maps rows of the feedList table through ORMLite. Each row places one feed, identified by feedId
 * and boardId, into one list kind (FeedType) for one user uid. The public constructor copies the
 * feed's identity, times and version from a FeedEntity, so one FeedEntity can yield several rows
 * that differ only in uid and FeedType. The COLUMN_NAME_ constants equal the annotated column
 * names, so query code can refer to columns without repeating the strings.
 */
package com.tordeza.timeschool.entity.db.timeline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *
 * 动态列表的实体类
 *
 */

@DatabaseTable(tableName = "feedList")
public class FeedListEntity {
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FEED_ID = "feedId";
    public static final String COLUMN_NAME_BOARD_ID = "boardId";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_VERSION = "version";
    public static final String COLUMN_NAME_FEED_TYPE = "feedType";
    public static final String COLUMN_NAME_UDPATED = "updated";
    public static final String COLUMN_NAME_UPDATE_TIME = "updateTime";

    /**
     * Generated by the database on insert; on a new object it stays 0 until ORMLite's create fills
     * it in.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    protected int id;

    @DatabaseField(columnName = COLUMN_NAME_FEED_ID)
    protected int feedId;

    @DatabaseField(columnName = COLUMN_NAME_BOARD_ID)
    protected int boardId;

    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    protected Long createTime;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    protected int uid;

    @DatabaseField(columnName = COLUMN_NAME_VERSION)
    protected int version;

    /**
     * ORMLite stores an enum field by constant name by default, so this column holds text such as
     * board, not the code number.
     */
    @DatabaseField(columnName = COLUMN_NAME_FEED_TYPE)
    private FeedType feedType;

    @DatabaseField(columnName = COLUMN_NAME_UDPATED)
    protected int updated;

    @DatabaseField(columnName = COLUMN_NAME_UPDATE_TIME)
    private Long updateTime;

    /**
     * Copies every feed field except updated, which stays 0, and id, which stays 0 until insert; a
     * null feedEntity throws NullPointerException.
     */
    public FeedListEntity(FeedEntity feedEntity, int uid, FeedType feedType) {
        this.setBoardId(feedEntity.getBoardId());
        this.setCreateTime(feedEntity.getCreateTime());
        this.setFeedId(feedEntity.getFeedId());
        this.setUid(uid);
        this.setFeedType(feedType);
        this.setUpdateTime(feedEntity.getUpdateTime());
        this.setVersion(feedEntity.getVersion());
    }

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public FeedListEntity() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 用于feedType的枚举
     */
    public static enum FeedType {
        /**
         * The codes are read only through getCode; they are not what the feedType column stores.
         */
        userHome(1), school(2), myHome(3), board(4);

        int code;

        FeedType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
