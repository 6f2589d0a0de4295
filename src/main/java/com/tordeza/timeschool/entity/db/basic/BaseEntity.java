/*
 * Shared ORMLite columns for stored entities: a database-generated integer id and two long
 * timestamps. It is Serializable, so subclasses can be passed around as serialized objects.
 */
package com.tordeza.timeschool.entity.db.basic;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {


	private static final long serialVersionUID = 1L;

	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_CREATE_TIME = "createTime";
	public static final String COLUMN_NAME_UPDATE_TIME = "updateTime";

	/**
	 * With generatedId the database assigns the id when the row is created, and ORMLite writes it
	 * back into this field.
	 */
	@DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
	private int mId;
	/**
	 * Nothing here sets either timestamp, so both stay 0 unless a caller sets them.
	 */
	@DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
	private long createTime;
	@DatabaseField(columnName = COLUMN_NAME_UPDATE_TIME)
	private long updateTime;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
