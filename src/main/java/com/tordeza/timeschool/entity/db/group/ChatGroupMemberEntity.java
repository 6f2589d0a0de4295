/*
 * Maps one row of the chatGroupMember table through ORMLite, tying a member uid to a groupId with
 * an integer role code and a join time. userInfo is carried in memory only. The nested Role enum
 * turns the stored role code into a constant that carries an icon resource.
 */
package com.tordeza.timeschool.entity.db.group;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 所属：群
 * 功能：群成员
 */
@DatabaseTable(tableName = "chatGroupMember")
public class ChatGroupMemberEntity {
    // 成员id
    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;
    // 群组id
    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID)
    private int groupId;
    // 员工uid
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;
    // 成员角色
    //1创建者 2 管理员 3普通用户
    @DatabaseField(columnName = COLUMN_NAME_ROLE)
    private int role;
    // 加入时间
    @DatabaseField(columnName = COLUMN_NAME_JOIN_TIME)
    private Long joinTime;

    /**
     * It has no DatabaseField annotation, so ORMLite neither stores nor loads it; it holds only
     * what setUserInfo attaches.
     */
    private UserInfoEntity userInfo;

    /*系统Id*/
    public static final String COLUMN_NAME_ID = "id";
    /*群组Id*/
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    /*员工Uid*/
    public static final String COLUMN_NAME_UID = "uid";
    /*成员角色*/
    public static final String COLUMN_NAME_ROLE = "role";
    /*加入时间*/
    public static final String COLUMN_NAME_JOIN_TIME = "joinTime";


    public ChatGroupMemberEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public enum Role {

        creator(1, R.drawable.group_pic_groupadvocate),
        admin(2, R.drawable.group_pic_administrator),
        /**
         * normal carries 0 as its icon, and Android never uses 0 as a resource id, so callers must
         * test iconRes before loading it.
         */
        normal(3, 0);
        public int iconRes;

        public int tag;

        Role(int tag, int iconRes) {
            this.tag = tag;
            this.iconRes = iconRes;
        }

        /**
         * A linear scan over the constants: findByTag(2) returns admin, and any code outside 1 to
         * 3 returns null.
         */
        public static Role findByTag(int tag) {
            for (Role e : Role.values()) {
                if (e.tag == tag) {
                    return e;
                }
            }
            return null;
        }

    }



}
