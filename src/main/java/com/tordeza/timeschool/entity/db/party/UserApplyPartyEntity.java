/*
 * Maps one row of the userApplyPartyRequest table through ORMLite, holding who applied, to which
 * activity, with what message, type, distance and school. The annotated fields are read and
 * written by ORMLite under the COLUMN_NAME constants, which query code can also use as column
 * names. The nested Types enum supplies numeric codes for the type column. The userPartyImpression
 * reference has no annotation, so it is never stored and has to be attached by the caller after a
 * row is loaded.
 */
package com.tordeza.timeschool.entity.db.party;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="userApplyPartyRequest")
public class UserApplyPartyEntity {
	
	/**
	 * Each constant is used as the columnName of one annotated field below, so renaming a column
	 * only requires changing the constant.
	 */
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_MYUID = "myUid";
	public static final String COLUMN_NAME_UID = "uid";
	public static final String COLUMN_NAME_ACTIVITYID = "activityId";
	public static final String COLUMN_NAME_CONTENT = "content";
	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_DISTANCE = "distance";
	public static final String COLUMN_NAME_EXT1 = "ext1";
	public static final String COLUMN_NAME_CREATETIME = "createTime";
	public static final String COLUMN_NAME_UNIVERSITY = "universityId";
	public static final String COLUMN_NAME_UNIVERSITY_NAME = "universityName";
	
	/**
	 * Only joinApply is defined, with code 1; the type field is a plain int column, so it does not
	 * by itself limit stored values to these codes.
	 */
	public static enum Types {
		joinApply(1); //加入群申请
		public int code;

		private Types(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
	}
	
	/**
	 * With generatedId the database assigns the key on insert and ORMLite writes it back, so id
	 * stays null on a new object until it has been created.
	 */
	@DatabaseField(generatedId=true,columnName = COLUMN_NAME_ID)
	private Integer id;
	@DatabaseField(columnName = COLUMN_NAME_UNIVERSITY_NAME)
	private String universityName;
	@DatabaseField(columnName = COLUMN_NAME_UNIVERSITY)
	private int universityId;
	@DatabaseField(columnName = COLUMN_NAME_CREATETIME)
	private long createTime;
	@DatabaseField(columnName = COLUMN_NAME_UID)
	private Integer uid;
	@DatabaseField(columnName = COLUMN_NAME_ACTIVITYID)
	private int activityId;
	@DatabaseField(columnName = COLUMN_NAME_CONTENT)
	private String content;
	@DatabaseField(columnName = COLUMN_NAME_MYUID)
	private long myUid;
	@DatabaseField(columnName = COLUMN_NAME_TYPE)
	private int type;
	@DatabaseField(columnName = COLUMN_NAME_DISTANCE)
	private float distance;
	@DatabaseField(columnName = COLUMN_NAME_EXT1)
	private int ext1;
	
	/**
	 * 用户聚会印象
	 */
	private UserPartyImpressionEntity userPartyImpression;
	
	public String getUniversityName() {
		return universityName;
	}
	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}
	public int getUniversityId() {
		return universityId;
	}
	public void setUniversityId(int universityId) {
		this.universityId = universityId;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public int getExt1() {
		return ext1;
	}
	public void setExt1(int ext1) {
		this.ext1 = ext1;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public long getMyUid() {
		return myUid;
	}
	public void setMyUid(long myUid) {
		this.myUid = myUid;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public UserPartyImpressionEntity getUserPartyImpression() {
		return userPartyImpression;
	}
	/**
	 * Only sets the in-memory reference; creating or updating this entity through ORMLite does not
	 * save the impression.
	 */
	public void setUserPartyImpression(
			UserPartyImpressionEntity userPartyImpression) {
		this.userPartyImpression = userPartyImpression;
	}
	
	
	
}
