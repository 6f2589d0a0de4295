/*
 * ORMLite mapping for rows of the Province table, holding provinceId, name, suffix and the pyShort
 * and pyFull strings, with COLUMN_NAME constants shared by the annotations and query code.
 */
package com.tordeza.timeschool.entity.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 地区实体类
 */
@Deprecated
@DatabaseTable(tableName = "Province")
public class ProvinceEntity {
    /**
     * provinceId is an ordinary column, not an ORMLite id, so id-based DAO calls such as
     * queryForId or deleteById cannot be used on this table.
     */
    @DatabaseField(columnName = COLUMN_NAME_PROVINCE_ID)
    private int mProvinceId;
    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String mName;
    @DatabaseField(columnName = COLUMN_NAME_SUFFIX)
    private String mSuffix;
    @DatabaseField(columnName = COLUMN_NAME_PYSHORT)
    private String mPyShort;
    @DatabaseField(columnName = COLUMN_NAME_PYFULL)
    private String mPyFull;

    /**
     * Changing one of these constants renames the column its annotation maps, so the mapping no
     * longer matches tables already created with the old name.
     */
    public static final String COLUMN_NAME_PROVINCE_ID = "provinceId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_SUFFIX = "suffix";
    public static final String COLUMN_NAME_PYSHORT = "pyShort";
    public static final String COLUMN_NAME_PYFULL = "pyFull";


    public int getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(int provinceId) {
        mProvinceId = provinceId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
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

    @Override
    public String toString() {
        // Debug text only; a null name or suffix prints as 'null'.
        return "Province{" +
                "mProvinceId=" + mProvinceId +
                ", mName='" + mName + '\'' +
                ", mSuffix='" + mSuffix + '\'' +
                ", mPyShort='" + mPyShort + '\'' +
                ", mPyFull='" + mPyFull + '\'' +
                '}';
    }
}
