/*
 * Holds one user's counts, impression and play mates for one activity type, both as an ORMLite row
 * of activityTypeUserInfo and as a Gson-mapped Serializable object. Two values exist in two forms:
 * impressionList and playUids are arrays with no column, while impression and playIds are the
 * string columns. When an array has been set, getImpression and getPlayIds return the array's JSON
 * text in place of the stored string. Otherwise they return the loaded string as is.
 */
package com.tordeza.timeschool.entity.db.party;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * The like field is read from the JSON key isLike and stored in column isLike. The playIds field
 * is stored in column playUids, the same name Gson uses for the int array field. The id field uses
 * id = true, so its key is supplied, not generated.
 */
@DatabaseTable(tableName = "activityTypeUserInfo")
public class ActivityTypeUserInfoEntity implements Serializable {
    //id
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;
    //解锁该类型用户id
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    //类型Id
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;
    //参与活动数量
    @DatabaseField(columnName = COLUMN_NAME_JOINED_COUNT)
    private int joinedCount;
    //创建活动数量
    @DatabaseField(columnName = COLUMN_NAME_CREATED_COUNT)
    private int createdCount;
    //印象List
    private String[] impressionList;
    //印象
    @DatabaseField(columnName = COLUMN_NAME_IMPRESSION)
    private String impression;
    //点赞数量
    @DatabaseField(columnName = COLUMN_NAME_LIKE_COUNT)
    private int likeCount;
    //是否已经点赞
    @SerializedName("isLike")
    @DatabaseField(columnName = COLUMN_NAME_IS_LIKE)
    private boolean like;
    //玩友数
    @DatabaseField(columnName = COLUMN_NAME_PLAY_COUNT)
    private int playCount;
    //uid  数据库存
    @DatabaseField(columnName = COLUMN_NAME_PLAY_UIDS)
    private String playIds;
    //玩友Uid  列表
    private int[] playUids;

    /*Uid*/
    public static final String COLUMN_NAME_UID = "uid";
    /*Id*/
    public static final String COLUMN_NAME_ID = "id";
    /*活动类别Id*/
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    /*参与活动数量*/
    public static final String COLUMN_NAME_JOINED_COUNT = "joinedCount";
    /*创建活动数量*/
    public static final String COLUMN_NAME_CREATED_COUNT = "createdCount";
    /*印象*/
    public static final String COLUMN_NAME_IMPRESSION = "impression";
    /*点赞数量*/
    public static final String COLUMN_NAME_LIKE_COUNT = "likeCount";
    /*是否已经点赞*/
    public static final String COLUMN_NAME_IS_LIKE = "isLike";
    /*玩友数*/
    public static final String COLUMN_NAME_PLAY_COUNT = "playCount";
    /*玩友Uids*/
    public static final String COLUMN_NAME_PLAY_UIDS = "playUids";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void setCreatedCount(int createdCount) {
        this.createdCount = createdCount;
    }

    public String[] getImpressionList() {
        return impressionList;
    }

    /**
     * A non-null list makes getImpression return the list's JSON text in place of the impression
     * column value.
     */
    public void setImpressionList(String[] impressionList) {
        this.impressionList = impressionList;
    }

    /**
     * Returns null when impressionList is null or when the conversion throws.
     */
    public JSONArray getImpressionListJsonArray() {
        JSONArray jsonArray = null;
        try {
            // A set list is turned into JSON text by Gson and parsed back, e.g. {"fun","quiet"}
            // becomes the JSONArray ["fun","quiet"].
            if (getImpressionList() != null) {
                jsonArray = new JSONArray(new Gson().toJson(getImpressionList()));
            } else if (getImpressionList() != null) {
                jsonArray = new JSONArray(getImpression());
            }
        } catch (Exception e) {
            // Any conversion error is printed and swallowed, leaving the result null.
            e.printStackTrace();
        }
        return jsonArray;
    }

    public String getImpression() {
        // When impressionList is set, this returns the JSON array text of its JSONArray in
        // place of the stored text. Otherwise it returns the impression field as loaded. The array
        // is built twice per call.
        return getImpressionListJsonArray() != null ? getImpressionListJsonArray().toString() : impression;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setPlayIds(String playIds) {
        this.playIds = playIds;
    }

    public int[] getPlayUids() {
        return playUids;
    }

    /**
     * Setting this also changes what getPlayIds returns and writes into playIds.
     */
    public void setPlayUids(int[] playUids) {
        this.playUids = playUids;
    }

    /**
     * Side effect: when playUids is set, its JSON text overwrites the playIds field. For example,
     * {12, 40} stores and returns "[12,40]". With playUids null, the loaded or set playIds is
     * returned unchanged, which may be null.
     */
    public String getPlayIds() {
        Gson gson = new Gson();
        playIds = playUids != null ? gson.toJson(playUids) : playIds;
        return playIds;
    }
}
