/*
 * Holds a user's party statistics: a generated key, the user id, counts of parties created and
 * joined, a grade and a labels string. Each of these is mapped to a column by its annotation and
 * COLUMN_NAME constant. The class carries no DatabaseTable annotation. userName and avatar are
 * unannotated, so ORMLite neither reads nor writes them, and they have to be set separately.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;

/**
 * 群组统计信息，用户印象，创建次数，参加次数
 *
 */
public class UserPartyInfoEntity {
	
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_UID = "uid";
	public static final String COLUMN_NAME_CREATE_NUMBER = "createNumber";
	public static final String COLUMN_NAME_IN_PARTY_NUMBER = "inPartyNumber";
	public static final String COLUMN_NAME_GRADE_NUMBER = "gradeNumber";
	public static final String COLUMN_NAME_LABELS = "labels";
	
	/**
	 * 主键
	 */
	@DatabaseField(generatedId = true, columnName = COLUMN_NAME_ID)
	private int id;
	/**
	 * 用户id
	 */
	@DatabaseField(columnName = COLUMN_NAME_UID)
	private int uid;
	/**
	 * 创建的数量
	 */
	@DatabaseField(columnName = COLUMN_NAME_CREATE_NUMBER)
	private int createNumber;
	/**
	 * 加入的数量
	 */
	@DatabaseField(columnName = COLUMN_NAME_IN_PARTY_NUMBER)
	private int inPartyNumber;
	/**
	 * 评分
	 */
	@DatabaseField(columnName = COLUMN_NAME_GRADE_NUMBER)
	private int gradeNumber;
	/**
	 * 印象
	 */
	@DatabaseField(columnName = COLUMN_NAME_LABELS)
	private String labels;
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 用户头像
	 */
	private String avatar;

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

	public int getGradeNumber() {
		return gradeNumber;
	}

	public void setGradeNumber(int gradeNumber) {
		this.gradeNumber = gradeNumber;
	}

	public int getCreateNumber() {
		return createNumber;
	}

	public void setCreateNumber(int createNumber) {
		this.createNumber = createNumber;
	}

	public int getInPartyNumber() {
		return inPartyNumber;
	}

	public void setInPartyNumber(int inPartyNumber) {
		this.inPartyNumber = inPartyNumber;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
