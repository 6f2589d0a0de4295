/*
 * ORMLite mapping for rows of the City table, holding a city's id, name, provinceId and the
 * pyShort and pyFull strings, with COLUMN_NAME constants that match the annotations for use in
 * queries.
 */
package com.tordeza.timeschool.entity.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@Deprecated
@DatabaseTable(tableName = "City")
public class CityEntity {
    /**
     * No field here is marked id or generatedId, so ORMLite's id-based DAO calls such as
     * queryForId or deleteById cannot work on this table.
     */
    @DatabaseField(columnName = COLUMN_NAME_CITY_ID)
    private int mCityId;
    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String mName;
    @DatabaseField(columnName = COLUMN_NAME_PROVINCE_ID)
    private int mProvinceId;
    @DatabaseField(columnName = COLUMN_NAME_PYSHORT)
    private String mPyShort;
    @DatabaseField(columnName = COLUMN_NAME_PYFULL)
    private String mPyFull;

    /**
     * The annotations read these constants directly, so editing one renames the mapped column and
     * it no longer matches tables created under the old name.
     */
    public static final String COLUMN_NAME_CITY_ID = "cityId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_PROVINCE_ID = "provinceId";
    public static final String COLUMN_NAME_PYSHORT = "pyShort";
    public static final String COLUMN_NAME_PYFULL = "pyFull";


    public int getCityId() {
        return mCityId;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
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

    @Override
    public String toString() {
        // Debug text only; null strings print as the word null inside the quotes, e.g.
        // mName='null'.
        return "City{" +
                "mCityId=" + mCityId +
                ", mName='" + mName + '\'' +
                ", mProvinceId=" + mProvinceId +
                ", mPyShort='" + mPyShort + '\'' +
                ", mPyFull='" + mPyFull + '\'' +
                '}';
    }
}
