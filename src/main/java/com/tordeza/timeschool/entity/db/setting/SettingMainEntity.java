/*
 * Carries one row of a settings list with no database mapping: a user type, a show-line flag, and
 * either a UserInfoEntity or a name and info text pair. Each constructor fills only one of the two
 * content forms, so the other stays null and callers must check which form is present.
 */
package com.tordeza.timeschool.entity.db.setting;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class SettingMainEntity {
	private int userType;
	/**
	 * Both constructors overwrite this true default with their argument.
	 */
	private boolean isShowLine=true;
	private UserInfoEntity usEntity;
	private String name;
	private String info;
	
	public SettingMainEntity(int userType,boolean isShowLine,UserInfoEntity usEntity){
		this.userType=userType;
		this.isShowLine=isShowLine;
		this.usEntity=usEntity;
	}
	
	public SettingMainEntity(int userType,boolean isShowLine,String name,String info){
		this.userType=userType;
		this.isShowLine=isShowLine;
		this.name=name;
		this.info=info;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public UserInfoEntity getUsEntity() {
		return usEntity;
	}

	public void setUsEntity(UserInfoEntity usEntity) {
		this.usEntity = usEntity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isShowLine() {
		return isShowLine;
	}

	public void setShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}
	
	

}
