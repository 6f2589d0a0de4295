package com.tordeza.timeschool.entity.db.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A gif the user keeps for chat. Read by Gson from the gif API and kept in ORMLite table
 * "gifFavorite" for user uid.
 */
@DatabaseTable(tableName = "gifFavorite")
public class GifFavoriteEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_GIF_ID = "gifId";
    public static final String COLUMN_NAME_IMAGE = "image";

    /**
     * Generated on insert.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * The server's id of the gif.
     */
    @DatabaseField(columnName = COLUMN_NAME_GIF_ID)
    private int gifId;

    /**
     * Image key of the gif. Its name carries the size after a "-", as "WIDTH*HEIGHT.gif".
     */
    @DatabaseField(columnName = COLUMN_NAME_IMAGE)
    private String image;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public GifFavoriteEntity() {
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGifId() {
        return gifId;
    }

    public String getImage() {
        return image;
    }
}
