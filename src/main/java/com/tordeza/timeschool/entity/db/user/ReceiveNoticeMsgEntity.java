package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.tordeza.timeschool.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A notice received over the socket (friend and group applications, cupid messages, activity
 * applications...), kept in ORMLite table "ReceiveNoticeMsg" of contact.db.
 */
@DatabaseTable(tableName = "ReceiveNoticeMsg")
public class ReceiveNoticeMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_SOURCE = "source";
    public static final String COLUMN_NAME_RECEIVER_UID = "receiverUid";
    public static final String COLUMN_NAME_DATA = "data";
    public static final String COLUMN_NAME_SUCCESS = "success";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    /**
     * The socket message's id is the key, so one notice is one row.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private String id;

    /**
     * A TordezaType code.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    /**
     * uid of the user the notice comes from.
     */
    @DatabaseField(columnName = COLUMN_NAME_SOURCE)
    private Integer source;

    @DatabaseField(columnName = COLUMN_NAME_RECEIVER_UID)
    private int receiverUid;

    /**
     * The notice's data as a JSON object string.
     */
    @DatabaseField(columnName = COLUMN_NAME_DATA)
    private String data;

    /**
     * Whether the notice has been dealt with (e.g. a cupid message guessed right).
     */
    @DatabaseField(columnName = COLUMN_NAME_SUCCESS)
    private boolean success;

    /**
     * Milliseconds: when the app received the notice, and when the server sent it.
     */
    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private long createTime;

    @DatabaseField(columnName = COLUMN_NAME_TIMESTAMP)
    private long timestamp;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public ReceiveNoticeMsgEntity() {
    }

    /**
     * Only type and success are set. Use this to look up notices.
     */
    public ReceiveNoticeMsgEntity(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    /**
     * Parses data on each call; null when data is not a JSON object.
     */
    public JSONObject getDataJson() {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            LogUtil.e(e);
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(int receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
