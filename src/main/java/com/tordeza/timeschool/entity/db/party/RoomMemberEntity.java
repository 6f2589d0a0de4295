package com.tordeza.timeschool.entity.db.party;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of an activity. Read by Gson from the members list and cached by ORMLite in table
 * "roomMember", one row per activity and member.
 */
@DatabaseTable(tableName = "roomMember")
public class RoomMemberEntity {

    public static final String COLUMN_NAME_ID = "id";
    /**
     * The partyId field is stored in a column named "activityId"; RoomMemberDaoImpl queries it by
     * that name.
     */
    public static final String COLUMN_NAME_PARTY_ID = "activityId";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_AVATAR = "avatar";

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    /**
     * The activity id.
     */
    @DatabaseField(columnName = COLUMN_NAME_PARTY_ID)
    private int partyId;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_NAME_AVATAR)
    private String avatar;

    /**
     * Filled in memory from the contacts; not stored.
     */
    private UserInfoEntity userInfo;

    /**
     * Whether the local user follows this member; not stored.
     */
    private boolean following;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public RoomMemberEntity() {
    }

    /**
     * Only the activity id is set, e.g. to delete an activity's members.
     */
    public RoomMemberEntity(int partyId) {
        this.partyId = partyId;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
