/*
 * Maps one chat message to a row of the ORMLite table "message", holding sender, receiver and
 * session ids, text content, a path, an avatar, a format code, a receive time, an is_send flag and
 * a delivery Status. A new instance starts with Status SENDING, and the session-id constructor is
 * the only one that sets a field. toString turns the whole object into JSON with Gson, which is
 * handy for logging or passing the message as text.
 */
package com.tordeza.timeschool.entity.db.chat;

import com.tordeza.timeschool.entity.db.basic.BaseEntity;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message")
public class MessageDbEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public static String tableName = "message";

    public static final String COLUMN_NAME_SESSION_ID = "sessionId";
    public static final String COLUMN_NAME_IS_SEND = "is_send";
    public static final String COLUMN_NAME_SENDER = "senderUid";
    public static final String COLUMN_NAME_RECEIVER = "receiverUid";
    public static final String COLUMN_NAME_RECEIVE_TIME = "receive_time";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_PATH = "path";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_FORMAT = "format";

    /**
     * Format is a bare int code; its meaning is not defined in this class.
     */
    @DatabaseField(columnName = COLUMN_NAME_FORMAT)
    private int mFormat;
    // 接收时间
    @DatabaseField(columnName = COLUMN_NAME_RECEIVE_TIME)
    private long mReceiveTime;

    @DatabaseField(columnName = COLUMN_NAME_RECEIVER)
    private int receiverUid;

    @DatabaseField(columnName = COLUMN_NAME_SENDER)
    private int senderUid;

    @DatabaseField(columnName = COLUMN_NAME_SESSION_ID)
    private int sessionId;

    @DatabaseField(columnName = COLUMN_NAME_CONTENT)
    private String mContent;


    /**
     * Every new message begins as SENDING until a setter changes it. ORMLite stores enum fields by
     * constant name by default, so this column holds text such as "OK" or "FAIL".
     */
    @DatabaseField(columnName = COLUMN_NAME_STATUS)
    private Status mStatus = Status.SENDING;

    @DatabaseField(columnName = COLUMN_NAME_PATH)
    private String mPath;

    /**
     * Column name uses an underscore, unlike the camel-case sender and receiver columns.
     */
    @DatabaseField(columnName = COLUMN_NAME_IS_SEND)
    private boolean mIsSend;

    @DatabaseField(columnName = COLUMN_NAME_AVATAR)
    private String mAvatar;

    public MessageDbEntity(){

    }

    /**
     * Sets only the session id; other ids and the receive time stay 0 and text fields null.
     */
    public MessageDbEntity(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getFormat() {
        return mFormat;
    }

    public void setFormat(int format) {
        this.mFormat = format;
    }

    public long getReceiveTime() {
        return mReceiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        mReceiveTime = receiveTime;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(int receiver) {
        this.receiverUid = receiver;
    }

    public int getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(int sender) {
        this.senderUid = sender;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Because stored rows hold the constant names, renaming or removing a constant leaves existing
     * rows with values that no longer match; adding new constants keeps old rows readable.
     */
    public enum Status {
        SENDING,
        OK,
        FAIL,
        NO_FRIEND,
        HINT,
        IN_BACKLIST,
        NO_CHAT_GROUP_MEMBER
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status mStatus) {
        this.mStatus = mStatus;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Despite the parameter name, this sets the general path field.
     */
    public void setPath(String mImagePath) {
        this.mPath = mImagePath;
    }

    public boolean isSend() {
        return mIsSend;
    }

    public void setSend(boolean mIsSend) {
        this.mIsSend = mIsSend;
    }

    /**
     * Builds a new Gson each call and serializes every non-static, non-transient field, including
     * inherited ones, so serialVersionUID and tableName are left out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }
}
