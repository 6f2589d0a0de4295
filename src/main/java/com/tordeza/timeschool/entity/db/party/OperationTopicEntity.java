/*
 * ORMLite row of operationTopic, also mapped by Gson, describing a topic with title, description,
 * icon, a status code, begin and end times, a refresh time and top and needAuth flags. The
 * constructors range from an empty one, through key-only and key-plus-refresh-time forms, to one
 * that sets every field. status is compared against the status_runing and status_destory codes.
 */
package com.tordeza.timeschool.entity.db.party;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The id field is marked id = true, so its key is supplied rather than generated and is used by
 * queryForId, update and delete. refreshTime is read from the JSON key updateTime but stored in
 * column refreshTime.
 */
@DatabaseTable(tableName = "operationTopic")
public class OperationTopicEntity {

    //  id
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;
    // title
    @DatabaseField(columnName = COLUMN_NAME_TITLE)
    private String title;
    // 描述
    @DatabaseField(columnName = COLUMN_NAME_DESCRIPTION)
    private String description;
    //icon
    @DatabaseField(columnName = COLUMN_NAME_ICON)
    private String icon;
    //状态
    @DatabaseField(columnName = COLUMN_NAME_STATUS)
    private int status;
    //开始时间
    @DatabaseField(columnName = COLUMN_NAME_BEGINTIME)
    private long beginTime;
    //结束时间
    @DatabaseField(columnName = COLUMN_NAME_ENDTIME)
    private long endTime;
    //更新时间
    @SerializedName("updateTime")
    @DatabaseField(columnName = COLUMN_NAME_REFRESHTIME)
    private long refreshTime;

    /**
     * Starts false and keeps that value when Gson reads JSON without a top key, because Gson
     * builds the object through the empty constructor.
     */
    @DatabaseField(columnName = COLUMN_NAME_TOP)
    private boolean top = false;
    /**
     * Follows the same default rule as top.
     */
    @DatabaseField(columnName = COLUMN_NAME_NEEDAUTH)
    private boolean needAuth = false;

    //进行中
    public static final int status_runing = 1;
    //已结束
    public static final int status_destory = 2;
    //id
    public static final String COLUMN_NAME_ID = "id";
    //title
    public static final String COLUMN_NAME_TITLE = "title";
    //描述
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    //icon
    public static final String COLUMN_NAME_ICON = "icon";
    //status
    public static final String COLUMN_NAME_STATUS = "status";
    //开始时间
    public static final String COLUMN_NAME_BEGINTIME = "beginTime";
    //结束时间
    public static final String COLUMN_NAME_ENDTIME = "endTime";
    //更新时间
    public static final String COLUMN_NAME_REFRESHTIME = "refreshTime";
    //是否推荐
    public static final String COLUMN_NAME_TOP = "top";
    //是否需要认证
    public static final String COLUMN_NAME_NEEDAUTH = "needAuth";

    /**
     * ORMLite and Gson need this constructor to create instances before they fill the fields.
     */
    public OperationTopicEntity() {
    }

    /**
     * Sets the key and refresh time only; the strings stay null, the other times 0 and the flags
     * false.
     */
    public OperationTopicEntity(int id, long refreshTime) {
        this.id = id;
        this.refreshTime = refreshTime;
    }

    /**
     * Sets every field from the argument of the same name.
     */
    public OperationTopicEntity(int id, String title, String description,
                                String icon, int status, long beginTime,
                                long endTime, long refreshTime,
                                boolean top, boolean needAuth) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.status = status;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.refreshTime = refreshTime;
        this.top = top;
        this.needAuth = needAuth;
    }

    /**
     * A key-only instance, enough for id-based DAO calls.
     */
    public OperationTopicEntity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the raw code: 1 and 2 match status_runing and status_destory, and any other value
     * matches neither.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    /**
     * Holds the value read from the JSON key updateTime; the database column is refreshTime.
     */
    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
