/*
 * Maps one board to a row of the ORMLite table "boardEntity", with the board id as primary key,
 * and can also be filled by Gson and passed around through Java serialization. Only fields
 * carrying @DatabaseField are stored: name, description, image, follower flag, count, create and
 * update times and hasNew. The checked flag, type, status, newCount and the linked BoardListEntity
 * exist only in memory, so a row read back from the table has them at false, 0 or null until a
 * caller sets them. The copy constructor builds a second instance from the first by reading each
 * getter into the matching setter.
 */
package com.tordeza.timeschool.entity.db.block;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "boardEntity")
public class BoardEntity implements Serializable {
    /**
     * The primary key column is named "blockId", not "boardId"; queries against this table must
     * use this constant, and BoardListEntity uses the same column name for its board reference.
     */
    public static final String COLUMN_NAME_BOARDID = "blockId";
    public static final String COLUMN_NAME_IS_FOLLOWER = "isFollower";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_COUNT = "count";
    public static final String COLUMN_NAME_IMAGE = "image";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";
    public static final String COLUMN_NAME_UPDATE_TIME = "updateTime";
    public static final String COLUMN_NAME_HAS_NEW = "hasNew";
    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * 版块号
     */
    @DatabaseField(columnName = COLUMN_NAME_BOARDID, id = true)
    private int boardId;

    /**
     * 版块名
     */
    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    /**
     * 版块描述
     */
    @DatabaseField(columnName = COLUMN_NAME_DESCRIPTION)
    private String description;

    /**
     * 版块头像
     */
    @DatabaseField(columnName = COLUMN_NAME_IMAGE)
    private String image;

    /**
     * Gson reads and writes this field under the JSON key "isFollower", while the Java accessors
     * are getIsFollower and setIsFollower.
     */
    @SerializedName("isFollower")
    @DatabaseField(columnName = COLUMN_NAME_IS_FOLLOWER)
    private boolean follower;

    /**
     * Count is kept as a String, so any arithmetic on it needs the caller to parse it first.
     */
    @DatabaseField(columnName = COLUMN_NAME_COUNT)
    private String count;

    /**
     * 版块创建时间
     */
    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private String createTime;

    /**
     * 版块是否有新消息,default false
     */
    @DatabaseField(columnName = COLUMN_NAME_HAS_NEW)
    private boolean hasNew = false;

    /**
     * 是否被选中
     */
    private boolean checked = false;

    /**
     * 版块更新时间
     */
    @DatabaseField(columnName = COLUMN_NAME_UPDATE_TIME)
    private String updateTime;


    private int type;

    /**
     * Memory-only like type, defaulting to 0 on every instance ORMLite creates.
     */
    private int status;
    // 新鲜事数
    private int newCount;

    /**
     * Not persisted; ORMLite neither stores nor loads this link, so it is null on instances read
     * from the table.
     */
    private BoardListEntity boardListEntity;

    /**
     * Sets only the key; strings stay null, flags false and numbers 0.
     */
    public BoardEntity(int boardId) {
        this.boardId = boardId;
    }

    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public BoardEntity(){

    }
    /**
     * Copies every field except checked, which stays false in the copy; the BoardListEntity
     * reference is shared rather than duplicated, so changes to it show through both instances. A
     * null argument throws NullPointerException on the first getter.
     */
    public BoardEntity(BoardEntity mBlockEntity){
        setBoardId(mBlockEntity.getBoardId());
        setName(mBlockEntity.getName());
        setDescription(mBlockEntity.getDescription());
        setCount(mBlockEntity.getCount());
        setImage(mBlockEntity.getImage());
        setCreateTime(mBlockEntity.getCreateTime());
        setUpdateTime(mBlockEntity.getUpdateTime());
        setIsFollower(mBlockEntity.getIsFollower());
        setHasNew(mBlockEntity.getHasNew());
        setType(mBlockEntity.getType());
        setStatus(mBlockEntity.getStatus());
        setNewCount(mBlockEntity.getNewCount());
        setBoardListEntity(mBlockEntity.getBoardListEntity());
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Accessor for the follower field; named getIsFollower to pair with the JSON key rather than
     * isFollower.
     */
    public boolean getIsFollower() {
        return follower;
    }

    public void setIsFollower(boolean isFollower) {
        this.follower = isFollower;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }


    /**
     * Returns the same field as isChecked; both forms exist side by side.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getStatus(){
        return status;
    }
    public void setStatus(int status){
        this.status = status;
    }

    public int getNewCount() {
        return newCount;
    }
    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public BoardListEntity getBoardListEntity() {
        return boardListEntity;
    }
    public void setBoardListEntity(BoardListEntity boardListEntity) {
        this.boardListEntity = boardListEntity;
    }
}
