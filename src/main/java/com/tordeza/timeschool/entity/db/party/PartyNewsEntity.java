package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 活动动态: a friend created or joined an activity, the user's activity was closed, a friend liked
 * an activity. Built from a notice and kept in ORMLite table "partyNews" for the receiving user.
 */
@DatabaseTable(tableName = "partyNews")
public class PartyNewsEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_USER_ID = "userId";
    public static final String COLUMN_NAME_USER_AVATAR = "userAvatar";
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    public static final String COLUMN_NAME_PARTY_NAME = "partyName";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_OCCUR_TIME = "occurTime";

    /**
     * Generated on insert, so newer news have larger ids.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    /**
     * The local user the news is for.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * The user who acted.
     */
    @DatabaseField(columnName = COLUMN_NAME_USER_ID)
    private int userId;

    @DatabaseField(columnName = COLUMN_NAME_USER_AVATAR)
    private String userAvatar;

    @DatabaseField(columnName = COLUMN_NAME_ACTIVITY_ID)
    private int activityId;

    @DatabaseField(columnName = COLUMN_NAME_PARTY_NAME)
    private String partyName;

    /**
     * The text shown for the news.
     */
    @DatabaseField(columnName = COLUMN_NAME_TITLE)
    private String title;

    @DatabaseField(columnName = COLUMN_NAME_OCCUR_TIME)
    private long occurTime;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public PartyNewsEntity() {
    }

    public int getId() {
        return id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }
}
