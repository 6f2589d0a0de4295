/*
 * Maps one row of the ORMLite table "boardListEntity", which ties a user id to a board id and
 * stores a news count for that pair. The row key is an id the database generates on insert, so
 * several rows may share the same uid and board id. The board column is named "blockId", the same
 * name BoardEntity uses for its key. Each constructor fills a subset of fields and leaves the rest
 * at 0.
 */
package com.tordeza.timeschool.entity.db.block;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "boardListEntity")
public class BoardListEntity implements Serializable{
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_BOARDID = "blockId";
    public static final String COLUMN_NAME_NEWS_COUNT = "newsCount";

    /**
     * Generated by the database; a new instance holds 0 here until ORMLite writes back the
     * assigned key after a create.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    @DatabaseField(columnName = COLUMN_NAME_BOARDID)
    private int boardId;

    @DatabaseField(columnName = COLUMN_NAME_NEWS_COUNT)
    private int newsCount;

    /**
     * Leaves uid and newsCount at 0.
     */
    public BoardListEntity(int boardId) {
        this.boardId = boardId;
    }
    public BoardListEntity(int uid,int boardId,int newsCount) {
        this.uid = uid;
        this.boardId = boardId;
        this.newsCount = newsCount;
    }
    /**
     * Leaves newsCount at 0.
     */
    public BoardListEntity(int uid,int boardId){
        this.uid = uid;
        this.boardId = boardId;
    }
    /**
     * Required by ORMLite to build instances when reading rows.
     */
    public BoardListEntity() {

    }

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

    public int getBoardId() {
        return boardId;
    }
    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }
}
