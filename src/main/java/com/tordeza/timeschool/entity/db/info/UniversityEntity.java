/*
 * ORMLite mapping for the School table, keyed by a caller-supplied schoolId, with name,
 * provinceId, pyShort and pyFull columns.
 */
package com.tordeza.timeschool.entity.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 学校实体类
 */
@Deprecated
@DatabaseTable(tableName = "School")
public class UniversityEntity {

    //  学校id
    @DatabaseField(columnName = "schoolId", id = true)
    private int mSchoolId;

    // 学校名字
    @DatabaseField(columnName = "name")
    private String mName;

    // 省份id
    @DatabaseField(columnName = "provinceId")
    private int mProvinceId;

    //    学校名称短拼音
    @DatabaseField(columnName = "pyShort")
    private String mPyShort;

    //    学校名称全拼音
    @DatabaseField(columnName = "pyFull")
    private String mPyFull;

    /**
     * Its value equals the literal "schoolId" in the annotation above, but the annotations use
     * literals, so editing this constant does not change the column.
     */
    public static String COLUMN_NAME_SCHOOLID = "schoolId";

    /**
     * schoolId is declared with id = true, so it comes from the caller rather than the database,
     * and ORMLite uses it for queryForId, update and delete.
     */
    public int getSchoolId() {
        return mSchoolId;
    }

    public void setSchoolId(int schoolId) {
        mSchoolId = schoolId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(int provinceId) {
        mProvinceId = provinceId;
    }

    public String getPyShort() {
        return mPyShort;
    }

    public void setPyShort(String pyShort) {
        mPyShort = pyShort;
    }

    public String getPyFull() {
        return mPyFull;
    }

    public void setPyFull(String pyFull) {
        mPyFull = pyFull;
    }

    public UniversityEntity() {
    }

    /**
     * Sets only the key and leaves the other fields null or 0, which is enough for id-based DAO
     * calls.
     */
    public UniversityEntity(int id) {
        mSchoolId = id;
    }
}
