/*
 * ORMLite row of partyAddUserLabelHistory recording that myUid added an impression string to uid
 * within activityId at createTime, with a database-generated id.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * id uses generatedId, so a new row gets its key from the database, and the object's id stays 0
 * until create writes it back.
 */
@DatabaseTable(tableName = "partyAddUserLabelHistory")
public class PartyAddUserLabelHistoryEntity {
    //id
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;
    //活动Id
    @DatabaseField(columnName = COLUMN_NAME_ACTIVITY_ID)
    private int activityId;
    //我的Uid
    @DatabaseField(columnName = COLUMN_NAME_MYUID)
    private int myUid;
    //要添加的uid
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    //印象
    @DatabaseField(columnName = COLUMN_NAME_IMPRESSION)
    private String impression;
    //添加时间
    @DatabaseField(columnName = COLUMN_NAME_CRATETIME)
    private long createTime;

    //ID
    public static final String COLUMN_NAME_ID = "id";
    //ACTIVITY_ID
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    //MYUID
    public static final String COLUMN_NAME_MYUID = "myUid";
    //UID
    public static final String COLUMN_NAME_UID = "uid";
    //IMPRESSION
    public static final String COLUMN_NAME_IMPRESSION = "impression";

    /**
     * Maps the createTime field; changing this value renames the column in the annotation that
     * reads it.
     */
    public static final String COLUMN_NAME_CRATETIME = "createTime";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getMyUid() {
        return myUid;
    }

    public void setMyUid(int myUid) {
        this.myUid = myUid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * impression is plain text here, with no array form kept beside it.
     */
    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
