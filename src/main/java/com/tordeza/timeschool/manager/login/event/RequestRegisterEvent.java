/*
 * Plain holder for the fields of a registration: mobile number, code, device serial, name, gender,
 * birthday, birthplace and university ids, admission date and a head image path. Unlike the
 * request events beside it, it extends no base class and builds no URL parameters, so each value
 * leaves only through its getter. Numeric fields start at zero and string fields at null until
 * their setters run, and nothing here checks that any of them was set.
 */
package com.tordeza.timeschool.manager.login.event;

public class RequestRegisterEvent {
    private String mMobile;
    private String mCode;
    private String mDeviceSerialNo;
    private String mName;
    private int mGender;
    private long mBirthday;
    private int mBirthplaceId;
    private int mUniversityId;
    private int mAdmissionDate;
    /**
     * Holds the head image file path despite its name; getHeadFilePath and setHeadFilePath are the
     * only accessors that touch it.
     */
    private String mHeadBitmap;
    public String getHeadFilePath() {
        return mHeadBitmap;
    }

    public void setHeadFilePath(String headFilePath) {
        this.mHeadBitmap = headFilePath;
    }
    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmDeviceSerialNo() {
        return mDeviceSerialNo;
    }

    public void setmDeviceSerialNo(String mDeviceSerialNo) {
        this.mDeviceSerialNo = mDeviceSerialNo;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmGender() {
        return mGender;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public long getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(long mBirthday) {
        this.mBirthday = mBirthday;
    }

    public int getmBirthplaceId() {
        return mBirthplaceId;
    }

    public void setmBirthplaceId(int mBirthplaceId) {
        this.mBirthplaceId = mBirthplaceId;
    }

    public int getmUniversityId() {
        return mUniversityId;
    }

    public void setmUniversityId(int mUniversityId) {
        this.mUniversityId = mUniversityId;
    }

    public int getmAdmissionDate() {
        return mAdmissionDate;
    }

    public void setmAdmissionDate(int mAdmissionDate) {
        this.mAdmissionDate = mAdmissionDate;
    }

}
