/*
 * Maps a saved draft to one database row, naming each column with a public constant that its
 * annotation also uses. Because uid is the primary key rather than a generated id, writing a draft
 * for a user who already has one replaces it instead of adding a second row. A new instance starts
 * with uid and referrer at 0 and every string at null. Each getter and setter reads or writes one
 * field only, with no checks.
 */
package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The draft of a user's application to become a pioneer (达人), kept in ORMLite table
 * "applyPioneer" when the screen closes, one row per user.
 */
@DatabaseTable(tableName = "applyPioneer")
public class ApplyPioneerEntity {

    /**
     * These names are the real column names. Renaming one no longer matches the column of a table
     * that was already created.
     */
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_REFERRER = "referrer";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_IMAGE_PATH_ONE = "imagePathOne";
    public static final String COLUMN_NAME_IMAGE_PATH_TWO = "imagePathTwo";
    public static final String COLUMN_NAME_IMAGE_PATH_THREE = "imagePathThree";
    public static final String COLUMN_NAME_IMAGE_PATH_FOUR = "imagePathFour";

    /**
     * The applicant is the key: saveOrUpdate finds the draft by uid and updates it.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    private int uid;

    /**
     * uid of the recommending user; 0 for none.
     */
    @DatabaseField(columnName = COLUMN_NAME_REFERRER)
    private int referrer;

    /**
     * Free text, null until set; nothing here limits its length or rejects an empty string.
     */
    @DatabaseField(columnName = COLUMN_NAME_TITLE)
    private String title;

    @DatabaseField(columnName = COLUMN_NAME_REASON)
    private String reason;

    /**
     * Local paths of the chosen pictures; null for a picture not chosen.
     */
    @DatabaseField(columnName = COLUMN_NAME_IMAGE_PATH_ONE)
    private String imagePathOne;

    /**
     * Paths two to four follow the same null-for-not-chosen rule as the first. The four slots are
     * separate columns, so a fifth picture would need a new field and column.
     */
    @DatabaseField(columnName = COLUMN_NAME_IMAGE_PATH_TWO)
    private String imagePathTwo;

    @DatabaseField(columnName = COLUMN_NAME_IMAGE_PATH_THREE)
    private String imagePathThree;

    @DatabaseField(columnName = COLUMN_NAME_IMAGE_PATH_FOUR)
    private String imagePathFour;

    /**
     * ORMLite needs this no-argument constructor to build the draft it reads back.
     */
    public ApplyPioneerEntity() {
    }

    public int getUid() {
        return uid;
    }

    /**
     * Since uid is the key, changing it on a loaded draft makes the next save write to another
     * user's row.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getReferrer() {
        return referrer;
    }

    public void setReferrer(int referrer) {
        this.referrer = referrer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getImagePathOne() {
        return imagePathOne;
    }

    public void setImagePathOne(String imagePathOne) {
        this.imagePathOne = imagePathOne;
    }

    public String getImagePathTwo() {
        return imagePathTwo;
    }

    public void setImagePathTwo(String imagePathTwo) {
        this.imagePathTwo = imagePathTwo;
    }

    public String getImagePathThree() {
        return imagePathThree;
    }

    public void setImagePathThree(String imagePathThree) {
        this.imagePathThree = imagePathThree;
    }

    public String getImagePathFour() {
        return imagePathFour;
    }

    public void setImagePathFour(String imagePathFour) {
        this.imagePathFour = imagePathFour;
    }
}
