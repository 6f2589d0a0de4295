package com.tordeza.timeschool.entity.db.party;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 活动（邀约）。Stored by ORMLite in table "partyRoom": TsDbHelper's upgrade SQL names that table
 * by the literal, so the name must stay. The server's room JSON is read by Gson into the same
 * fields. PartyChoiceEntity extends this class and reuses these columns in its own table.
 */
@DatabaseTable(tableName = "partyRoom")
public class PartyRoomEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    public static final String COLUMN_NAME_ACTIVITY_NAME = "activityName";
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    public static final String COLUMN_NAME_BEGIN_TIME = "beginTime";
    public static final String COLUMN_NAME_END_TIME = "endTime";
    public static final String COLUMN_NAME_PEOPLE_LIMIT = "peopleLimit";
    public static final String COLUMN_NAME_LATITUDE = "latitude";
    public static final String COLUMN_NAME_LONGITUDE = "longitude";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_NOTE = "note";
    public static final String COLUMN_NAME_LOGO_URL = "logoUrl";
    public static final String COLUMN_NAME_APPLY = "apply";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * Codes of the status column; rows that existed before the column was added read 0, normal.
     */
    public static enum Status {
        normal(0, R.string.activity_status_normal),//进行中
        cancel(1, R.string.activity_status_cancel),//已取消
        close(2, R.string.activity_status_close);//已结束

        int code;
        int textResource;

        Status(int code, int textResource) {
            this.code = code;
            this.textResource = textResource;
        }

        public int getCode() {
            return code;
        }

        /**
         * String resource for the join button of a room in this status.
         */
        public int getTextResource() {
            return textResource;
        }
    }

    /**
     * The server's activity id is the key, so saveOrUpdate can update the row it found by
     * activityId.
     */
    @DatabaseField(columnName = COLUMN_NAME_ACTIVITY_ID, id = true)
    private int activityId;

    @DatabaseField(columnName = COLUMN_NAME_ACTIVITY_NAME)
    private String activityName;

    /**
     * The category, PartyCategoryEntity id.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;

    /**
     * Milliseconds. Null until a time is chosen.
     */
    @DatabaseField(columnName = COLUMN_NAME_BEGIN_TIME)
    private Long beginTime;

    /**
     * Milliseconds; 0 until a time is chosen.
     */
    @DatabaseField(columnName = COLUMN_NAME_END_TIME)
    private long endTime;

    @DatabaseField(columnName = COLUMN_NAME_PEOPLE_LIMIT)
    private int peopleLimit;

    /**
     * Null until a place is chosen.
     */
    @DatabaseField(columnName = COLUMN_NAME_LATITUDE)
    private Double latitude;

    @DatabaseField(columnName = COLUMN_NAME_LONGITUDE)
    private Double longitude;

    @DatabaseField(columnName = COLUMN_NAME_ADDRESS)
    private String address;

    /**
     * Plain text, or a JSON string such as {"url": ...}.
     */
    @DatabaseField(columnName = COLUMN_NAME_NOTE)
    private String note;

    @DatabaseField(columnName = COLUMN_NAME_LOGO_URL)
    private String logoUrl;

    /**
     * True when joining needs the creator's approval.
     */
    @DatabaseField(columnName = COLUMN_NAME_APPLY)
    private boolean apply;

    /**
     * uid of the creator.
     */
    @DatabaseField(columnName = COLUMN_NAME_CREATER)
    private int creater;

    /**
     * A Status code.
     */
    @DatabaseField(columnName = COLUMN_NAME_STATUS)
    private int status;

    /**
     * 0 for a normal activity, 1 for a choice (精彩) activity.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    /**
     * Kilometres from the user; given by the server, not stored.
     */
    private Double distance;

    /**
     * Members and category tags as the server sends them; not stored.
     */
    private List<UserInfoEntity> userList;
    private List<PartyCategoryEntity> tagList;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public PartyRoomEntity() {
    }

    public PartyRoomEntity(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPeopleLimit() {
        return peopleLimit;
    }

    public void setPeopleLimit(int peopleLimit) {
        this.peopleLimit = peopleLimit;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public int getCreater() {
        return creater;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public Double getDistance() {
        return distance;
    }

    public List<UserInfoEntity> getUserList() {
        return userList;
    }

    public List<PartyCategoryEntity> getTagList() {
        return tagList;
    }
}
