/*
 * Maps one province row read from the bundled database. Its id is an Integer, unlike the int id of
 * CityInfoEntity, so it stays null until ORMLite fills it in.
 */
package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A province. Read-only rows of table "PROVINCE" in the bundled info.db.
 */
@DatabaseTable(tableName = "PROVINCE")
public class ProvinceInfoEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";

    /**
     * CityInfoEntity.provinceId holds values of this id.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private Integer id;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    public ProvinceInfoEntity() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
