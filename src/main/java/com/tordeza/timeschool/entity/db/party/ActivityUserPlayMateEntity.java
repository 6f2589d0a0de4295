/*
 * ORMLite row of activityUserPlayMate pairing uid with playUid for one activity typeId, keyed by a
 * supplied id, plus a UserInfoEntity that is attached in memory and never stored.
 */
package com.tordeza.timeschool.entity.db.party;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 所属模块：邀约
 * 功能：用户玩友
 */
@DatabaseTable(tableName = "activityUserPlayMate")
public class ActivityUserPlayMateEntity {
    //Id
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;
    //用户Uid
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    //活动类别Id
    @DatabaseField(columnName = COLUMN_NAME_TYPE_ID)
    private int typeId;
    //玩友Uid
    @DatabaseField(columnName = "playUid")
    private int playUid;

    /*Id*/
    public static final String COLUMN_NAME_ID = "id";
    /*用户Uid*/
    public static final String COLUMN_NAME_UID = "uid";
    /*活动类别*/
    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    /*玩友Uid*/
    public static final String COLUMN_NAME_PLAY_UID = "playUid";

    /**
     * Unannotated and package-private, so ORMLite neither stores nor fills it; getUserInfoEntity
     * returns null until setUserInfoEntity is called.
     */
    UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    /**
     * id is declared with id = true, so this value is supplied rather than generated and drives
     * id-based DAO calls.
     */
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

    /**
     * The annotation names this column with the literal "playUid", equal to COLUMN_NAME_PLAY_UID,
     * so editing the constant alone does not rename the column.
     */
    public int getPlayUid() {
        return playUid;
    }

    public void setPlayUid(int playUid) {
        this.playUid = playUid;
    }
}
