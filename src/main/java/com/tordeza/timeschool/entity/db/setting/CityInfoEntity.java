package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A city. Read-only rows of table "CITY" in the bundled info.db.
 */
@DatabaseTable(tableName = "CITY")
public class CityInfoEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_PROVINCE_ID = "provinceId";

    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    /**
     * The ProvinceInfoEntity id of the province the city is in.
     */
    @DatabaseField(columnName = COLUMN_NAME_PROVINCE_ID)
    private int provinceId;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public CityInfoEntity() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProvinceId() {
        return provinceId;
    }
}
