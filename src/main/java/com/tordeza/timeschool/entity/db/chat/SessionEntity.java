/*
 * Maps one conversation summary to a row of the ORMLite table "session": owner uid, the other
 * party's id, name and avatar, a type code, the last message text and format, the unread count,
 * and notify, top and destroy flags. The constructors each fill a different subset of fields;
 * anything not passed keeps its default, which is true for notify, false for top and destroy, 0
 * for numbers and null for strings. The static partyLogo array holds nine drawable resource ids
 * kept beside the entity rather than in the table. toString renders the object as JSON through
 * Gson.
 */
package com.tordeza.timeschool.entity.db.chat;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.basic.BaseEntity;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "session")
public class SessionEntity extends BaseEntity implements Serializable {
    public static String tableName = "session";

    public static final String COLUMN_NAME_RECEIVER_UID = "receiverUid";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_RECEIVER_USER_NAME = "receiverUserName";
    public static final String COLUMN_NAME_RECEIVER_AVATAR = "receiverAvatar";
    public static final String COLUMN_NAME_UNREAD_NUM = "unreadNum";
    public static final String COLUMN_NAME_MESSAGE_TEXT = "messageText";
    public static final String COLUMN_NAME_MESSAGE_FORMAT = "messageFormat";
    public static final String COLUMN_NAME_NOTIFY = "notify";
    /**
     * Constant and field are spelled "destory" while the stored column is "destroy"; queries must
     * use this constant to hit the right column.
     */
    public static final String COLUMN_NAME_DESTORY = "destroy";
    /**
     * Despite the constant's name, this column backs the top flag, not the unread count.
     */
    public static final String COLUMN_NAME_UNREAD_TOP = "top";


    private static final long serialVersionUID = 1L;

    /**
     * Nine drawable ids at indexes 0 to 8; index 9 throws ArrayIndexOutOfBoundsException. The
     * array is public, static and not final, so any caller can replace or change its entries, and
     * Gson skips it in toString because it is static.
     */
    public static int[] partyLogo = {
            R.drawable.activity_pic_chat0,
            R.drawable.activity_pic_chat1,
            R.drawable.activity_pic_chat2,
            R.drawable.activity_pic_chat3,
            R.drawable.activity_pic_chat4,
            R.drawable.activity_pic_chat5,
            R.drawable.activity_pic_chat6,
            R.drawable.activity_pic_chat7,
            R.drawable.activity_pic_chat8,
    };

    @DatabaseField(columnName = COLUMN_NAME_UNREAD_NUM)
    private int unreadNum;
    /**
     * Defaults to true, so sessions from any constructor except the seven-argument one have
     * notifications on; a row read from the table takes the stored value instead.
     */
    @DatabaseField(columnName = COLUMN_NAME_NOTIFY)
    private boolean notify = true;
    @DatabaseField(columnName = COLUMN_NAME_DESTORY)
    private boolean destory = false;

    @DatabaseField(columnName = COLUMN_NAME_UNREAD_TOP)
    private boolean top = false;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    @DatabaseField(columnName = COLUMN_NAME_RECEIVER_UID)
    private int receiverUid;
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    @DatabaseField(columnName = COLUMN_NAME_RECEIVER_AVATAR)
    private String receiverAvatar;

    @DatabaseField(columnName = COLUMN_NAME_RECEIVER_USER_NAME)
    private String receiverUserName;
    @DatabaseField(columnName = COLUMN_NAME_MESSAGE_TEXT)
    private String messageText;
    @DatabaseField(columnName = COLUMN_NAME_MESSAGE_FORMAT)
    private int messageFormat;

    public SessionEntity(){

    }

    /**
     * Sets only the inherited id through BaseEntity's setId; all session fields keep their
     * defaults.
     */
    public SessionEntity(int id) {
        setId(id);
    }

    /**
     * Leaves names, avatar and message text null and unreadNum 0.
     */
    public SessionEntity(int uid, int receiverUid, int type) {
        this.uid = uid;
        this.receiverUid = receiverUid;
        this.type = type;
    }

    public SessionEntity(int uid, int receiverUid, int type,
                         String receiverAvatar) {
        this.uid = uid;
        this.receiverUid = receiverUid;
        this.type = type;
        this.receiverAvatar = receiverAvatar;
    }


    /**
     * The only constructor that sets notify, messageText and messageFormat; receiverAvatar stays
     * null.
     */
    public SessionEntity(int uid, int receiverUid, int type, boolean notify,
                         String receiverUserName, String messageText, int messageFormat) {
        this.uid = uid;
        this.receiverUid = receiverUid;
        this.type = type;
        this.notify = notify;
        this.receiverUserName = receiverUserName;
        this.messageText = messageText;
        this.messageFormat = messageFormat;
    }


    /**
     * Leaves type at 0; use the five-argument form below to give a type together with name and
     * avatar.
     */
    public SessionEntity(int uid, int receiverUid, String receiverUserName,
                         String receiverAvatar) {
        this.uid = uid;
        this.receiverUid = receiverUid;
        this.receiverUserName = receiverUserName;
        this.receiverAvatar = receiverAvatar;
    }

    /**
     * Same as the four-argument form above but also sets type; the argument order puts type last
     * here, unlike the other constructors.
     */
    public SessionEntity(int uid, int receiverUid, String receiverUserName,
                         String receiverAvatar, int type) {
        this.uid = uid;
        this.receiverUid = receiverUid;
        this.type = type;
        this.receiverUserName = receiverUserName;
        this.receiverAvatar = receiverAvatar;
    }

    /**
     * Sets only the owner and the destroy flag; receiverUid and type stay 0.
     */
    public SessionEntity(int uid, boolean destory) {
        this.uid = uid;
        this.destory = destory;
    }
    /**
     * New Gson each call; output includes inherited non-static fields but not partyLogo or
     * serialVersionUID.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public boolean isDestory() {
        return destory;
    }

    public void setDestory(boolean destory) {
        this.destory = destory;
    }

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(int receiverUid) {
        this.receiverUid = receiverUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public void setReceiverUserName(String receiverUserName) {
        this.receiverUserName = receiverUserName;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public int getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(int messageFormat) {
        this.messageFormat = messageFormat;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
