/*
 * ORMLite table partyChoice built on PartyRoomEntity, adding free, priceDes, cityCode, favorites
 * and isFavorite columns. It is Serializable, and its table name lives in the tableName constant.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The annotation can read tableName because it is a compile-time constant; changing it changes the
 * table this class maps to.
 */
@DatabaseTable(tableName = PartyChoiceEntity.tableName)
public class PartyChoiceEntity extends PartyRoomEntity implements Serializable {

    //是否免费
    @DatabaseField(columnName = COLUMN_NAME_FREE)
    private boolean free;

    //费用
    @DatabaseField(columnName = COLUMN_NAME_PRICE_DES)
    private String priceDes;

    //cityCode
    @DatabaseField(columnName = COLUMN_NAME_CITY_CODE)
    private String cityCode;

    /**
     * favorites is stored as a plain string, kept apart from the isFavorite flag below.
     */
    @DatabaseField(columnName = COLUMN_NAME_FAVORITES)
    private String favorites;

    @DatabaseField(columnName = COLUMN_NAME_IS_FAVORITE)
    private boolean isFavorite;


    //精彩活动
    public static final String tableName = "partyChoice";

    //是否免费
    public static final String COLUMN_NAME_FREE = "free";
    //费用
    public static final String COLUMN_NAME_PRICE_DES = "priceDes";
    //cityCode
    public static final String COLUMN_NAME_CITY_CODE = "cityCode";
    //favorites
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    //是否收藏
    public static final String COLUMN_NAME_IS_FAVORITE = "isFavorite";


    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public void setPriceDes(String priceDes) {
        this.priceDes = priceDes;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    /**
     * Gson and ORMLite both work on the field named isFavorite, while the setter drops the is
     * prefix as setFavorite.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
