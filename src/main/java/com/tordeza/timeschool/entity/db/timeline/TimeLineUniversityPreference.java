/*
 * Holds a user's choice of a university for the timeline, with its fields persisted through
 * ORMLite annotations, plus a checked flag that exists only in memory. The constructors fill
 * different subsets of the fields, and the one that takes id is the only one that sets the key.
 */
package com.tordeza.timeschool.entity.db.timeline;

import com.j256.ormlite.field.DatabaseField;

public class TimeLineUniversityPreference {
    public static final String COLUMN_NAME_ID = "id";
    /**
     * The uid field is stored in a column named type, so queries on uid must use this constant
     * rather than the string uid.
     */
    public static final String COLUMN_NAME_UID = "type";
    public static final String COLUMN_NAME_UNIVERSITY_ID = "universityId";
    public static final String COLUMN_NAME_UNIVERSITY_NAME = "universityName";

    private boolean checked = false;

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    protected int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    @DatabaseField(columnName = COLUMN_NAME_UNIVERSITY_ID)
    private int universityId;

    @DatabaseField(columnName = COLUMN_NAME_UNIVERSITY_NAME)
    private String universityName;

    public TimeLineUniversityPreference() {

    }

    public TimeLineUniversityPreference(int uid) {
        this.uid = uid;
    }

    public TimeLineUniversityPreference(int uid, int universityId, String universityName) {
        this.uid = uid;
        this.universityId = universityId;
        this.universityName = universityName;
    }

    /**
     * The only constructor that sets checked; the others leave it false.
     */
    public TimeLineUniversityPreference(int uid, int universityId, String universityName, boolean checked) {
        this.uid = uid;
        this.universityId = universityId;
        this.universityName = universityName;
        this.checked = checked;
    }

    /**
     * Also sets id, which the other constructors leave at 0 for the database to assign on insert.
     */
    public TimeLineUniversityPreference(int id, int uid, int universityId, String universityName) {
        this.id = id;
        this.uid = uid;
        this.universityId = universityId;
        this.universityName = universityName;
    }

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

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
