package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether user uid is told of new messages of one conversation: the chat with user typeId, or
 * group/activity typeId. ORMLite table "newsMessageHint"; a conversation without a row counts as
 * on.
 */
@DatabaseTable(tableName = "newsMessageHint")
public class NewsMessageHint {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    public static final String COLUMN_NAME_MESSAGE_TYPE = "messageType";
    public static final String COLUMN_NAME_VALUE = "value";

    /**
     * Kinds of conversation. Stored by constant name, so renaming a constant breaks existing rows.
     */
    public static enum MessageType {
        singleChat,//单聊
        groupChat,//群聊
        partyChat,//活动聊天
        myQuiet//免打扰
    }

    /**
     * Stored by constant name.
     */
    public static enum Values {
        on, off
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * The other user, the group or the activity, by messageType.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;

    @DatabaseField(columnName = COLUMN_NAME_MESSAGE_TYPE)
    private MessageType messageType;

    @DatabaseField(columnName = COLUMN_NAME_VALUE)
    private Values value;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public NewsMessageHint() {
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public Values getValue() {
        return value;
    }

    public void setValue(Values value) {
        this.value = value;
    }
}
