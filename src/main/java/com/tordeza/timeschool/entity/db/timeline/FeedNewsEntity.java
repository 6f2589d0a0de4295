package com.tordeza.timeschool.entity.db.timeline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 动态消息提示: a notice about the user's feeds (e.g. a comment), kept in ORMLite table
 * "feedNews" until read.
 */
@DatabaseTable(tableName = "feedNews")
public class FeedNewsEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    public static final String COLUMN_NAME_STATE = "state";
    public static final String COLUMN_NAME_MSG = "msg";

    /**
     * Codes of the state column.
     */
    public static enum State {
        news(0),//未读
        preview(1);//已读

        int code;

        State(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * The notice type (TordezaType code).
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;

    /**
     * A State code.
     */
    @DatabaseField(columnName = COLUMN_NAME_STATE)
    private int state;

    /**
     * The notice data as JSON, e.g. a FeedCommentEntity.
     */
    @DatabaseField(columnName = COLUMN_NAME_MSG)
    private String msg;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public FeedNewsEntity() {
    }

    public int getId() {
        return id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
