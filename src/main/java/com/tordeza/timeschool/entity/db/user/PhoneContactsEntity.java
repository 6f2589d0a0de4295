/*
 * Links one address-book number to the account that owns it. The local fields come from the phone
 * through the four-argument constructor. The remaining fields, uid, timeSchoolUser,
 * timeSchoolName, avatar and gx, have only setters and are filled in once the number's owner is
 * known. Each column name is a public constant that its annotation uses.
 */
package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A number of the phone's address book, and the TimeSchool user who has it, if any. ORMLite table
 * "PhoneContacts" of contact.db, one row per number.
 */
@DatabaseTable(tableName = "PhoneContacts")
public class PhoneContactsEntity {

    /**
     * These names are the real column names. Renaming one no longer matches the column of a table
     * that was already created.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_LOCAL_NAME = "localName";
    public static final String COLUMN_NAME_LOCAL_PHONE_NUMBER = "localPhoneNumber";
    public static final String COLUMN_NAME_LOCAL_PHOTO_ID = "localPhotoId";
    public static final String COLUMN_NAME_LOCAL_CONTACT_ID = "localContactId";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TIME_SCHOOL_USER = "timeSchoolUser";
    public static final String COLUMN_NAME_TIME_SCHOOL_NAME = "timeSchoolName";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_GX = "gx";

    /**
     * 关系: how the local user relates to the contact's TimeSchool user. Stored by constant name.
     */
    public static enum Gx {
        FRIEND,//好友
        STRANGER//陌生人
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    /**
     * Name, number and photo/contact ids as the address book has them.
     */
    @DatabaseField(columnName = COLUMN_NAME_LOCAL_NAME)
    private String localName;

    /**
     * Kept exactly as given, with no normalising, so the same number written two ways is stored as
     * two different values.
     */
    @DatabaseField(columnName = COLUMN_NAME_LOCAL_PHONE_NUMBER)
    private String localPhoneNumber;

    @DatabaseField(columnName = COLUMN_NAME_LOCAL_PHOTO_ID)
    private long localPhotoId;

    @DatabaseField(columnName = COLUMN_NAME_LOCAL_CONTACT_ID)
    private long localContactId;

    /**
     * uid of the TimeSchool user with this number; 0 for none.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * Set by its own setter, separately from uid; the entity does not keep the two in agreement.
     */
    @DatabaseField(columnName = COLUMN_NAME_TIME_SCHOOL_USER)
    private boolean timeSchoolUser;

    @DatabaseField(columnName = COLUMN_NAME_TIME_SCHOOL_NAME)
    private String timeSchoolName;

    @DatabaseField(columnName = COLUMN_NAME_AVATAR)
    private String avatar;

    /**
     * Null until a relation is set. Renaming a Gx constant breaks rows already saved under the old
     * name.
     */
    @DatabaseField(columnName = COLUMN_NAME_GX)
    private Gx gx;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public PhoneContactsEntity() {
    }

    /**
     * The parameters are boxed Longs but the fields are primitive long, so a null localPhotoId or
     * localContactId throws NullPointerException on unboxing. Callers must pass a real value, such
     * as 0. The account fields stay at 0, false and null.
     */
    public PhoneContactsEntity(String localName, String localPhoneNumber, Long localPhotoId, Long localContactId) {
        this.localName = localName;
        this.localPhoneNumber = localPhoneNumber;
        this.localPhotoId = localPhotoId;
        this.localContactId = localContactId;
    }

    public String getLocalName() {
        return localName;
    }

    public String getLocalPhoneNumber() {
        return localPhoneNumber;
    }

    public long getLocalPhotoId() {
        return localPhotoId;
    }

    public long getLocalContactId() {
        return localContactId;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Setting uid does not touch timeSchoolUser, timeSchoolName, avatar or gx; each of those has
     * its own setter.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isTimeSchoolUser() {
        return timeSchoolUser;
    }

    public void setTimeSchoolUser(boolean timeSchoolUser) {
        this.timeSchoolUser = timeSchoolUser;
    }

    public String getTimeSchoolName() {
        return timeSchoolName;
    }

    public void setTimeSchoolName(String timeSchoolName) {
        this.timeSchoolName = timeSchoolName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Gx getGx() {
        return gx;
    }

    public void setGx(Gx gx) {
        this.gx = gx;
    }
}
