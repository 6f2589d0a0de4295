/*
 * Maps a user's party impression record to the userPartyImpression table through ORMLite. It
 * stores counts of parties created and joined, a list of impression labels, and the avatar and
 * name shown with them. Every field is an ORMLite column named by the matching COLUMN_NAME
 * constant.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="userPartyImpression")
public class UserPartyImpressionEntity {
	
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_UID = "uid";
	public static final String COLUMN_NAME_IMPRESSION = "impressionList";
	public static final String COLUMN_NAME_CREATEDCOUNT = "createdCount";
	public static final String COLUMN_NAME_JOINEDCOUNT = "joinedCount";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_USERNAME = "userName";
	
	
	/**
	 * 主键
	 */
	@DatabaseField(columnName = COLUMN_NAME_ID, id = true)
	private int id;
	/**
	 * 用户id
	 */
	@DatabaseField(columnName = COLUMN_NAME_UID)
	private int uid;
	/**
	 * 创建的次数
	 */
	@DatabaseField(columnName = COLUMN_NAME_CREATEDCOUNT)
	private int createdCount;
	/**
	 * 加入的次数
	 */
	@DatabaseField(columnName = COLUMN_NAME_JOINEDCOUNT)
	private int joinedCount;
	/**
	 * 印象array
	 */
	@DatabaseField(columnName = COLUMN_NAME_IMPRESSION, dataType=DataType.SERIALIZABLE)
	private String[] impressionList;
	/**
	 * 用户头像
	 */
	@DatabaseField(columnName = COLUMN_NAME_AVATAR)
	private String avatar;
	/**
	 * 用户名称
	 */
	@DatabaseField(columnName = COLUMN_NAME_USERNAME)
	private String userName;
	
	
	
	/**
	 * The no-argument constructor lets ORMLite build instances when reading rows.
	 */
	public UserPartyImpressionEntity() {
		super();
	}
	/**
	 * Sets only uid; id and both counts stay 0 and the array and strings stay null.
	 */
	public UserPartyImpressionEntity(int uid) {
		this.uid = uid;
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
	public int getCreatedCount() {
		return createdCount;
	}
	public void setCreatedCount(int createdCount) {
		this.createdCount = createdCount;
	}
	public int getJoinedCount() {
		return joinedCount;
	}
	public void setJoinedCount(int joinedCount) {
		this.joinedCount = joinedCount;
	}
	public String[] getImpressionList() {
		return impressionList;
	}
	public void setImpressionList(String[] impressionList) {
		this.impressionList = impressionList;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
