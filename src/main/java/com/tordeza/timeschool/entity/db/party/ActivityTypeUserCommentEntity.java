package com.tordeza.timeschool.entity.db.party;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 所属模块：邀约
 * 功能：用户uid对用户toUid的评价。The server's list is read by Gson, and its first page is kept in
 * ORMLite table "activityTypeUserComment".
 */
@DatabaseTable(tableName = "activityTypeUserComment")
public class ActivityTypeUserCommentEntity {
    //Id
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;
    //评价者Uid
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    //被评价者Uid
    @DatabaseField(columnName = COLUMN_NAME_TO_UID)
    private int toUid;
    //内容
    @DatabaseField(columnName = COLUMN_NAME_CONTENT)
    private String content;
    //评价时间
    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private long createTime;

    /*Id*/
    public static final String COLUMN_NAME_ID = "id";
    /*评价者Uid*/
    public static final String COLUMN_NAME_UID = "uid";
    /*被评价者Uid*/
    public static final String COLUMN_NAME_TO_UID = "toUid";
    /*内容*/
    public static final String COLUMN_NAME_CONTENT = "content";
    /*评价时间*/
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";

    /**
     * Not a column. It holds the commenter's profile in memory only and is null after a load until
     * set.
     */
    UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
