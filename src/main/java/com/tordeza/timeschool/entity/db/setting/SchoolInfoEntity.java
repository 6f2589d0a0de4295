/*
 * Describes one school row of the UNIVERSITY table through ORMLite: its name, city id, sort order,
 * pinyin and short pinyin, and an int flag marking it as a time school. The class is Serializable,
 * so instances can be passed whole, with serialVersionUID fixing the stream version. One
 * constructor fills every column and another fills only id, name and the flag. The empty
 * constructor lets ORMLite create objects when loading rows.
 */
package com.tordeza.timeschool.entity.db.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="UNIVERSITY")
public class SchoolInfoEntity implements Serializable{

	/**
	 * Keep this value across compatible field changes, or instances serialized earlier will fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2640629931903666801L;
	
	/**
	 * 学校id
	 */
	@DatabaseField(columnName="id",generatedId=true)
	protected int id;
	
	/**
	 * 学校名字
	 */
	@DatabaseField(columnName="name")
	protected String name;
	
	/**
	 * 是不是时光学校
	 */
	@DatabaseField(columnName="istimelineschoolcheck")
	protected int istimelineschoolcheck;
	
	/**
	 * 学校所在城市id
	 */
	@DatabaseField(columnName="cityId")
	protected int cityId;
	
	/**
	 * 排序号
	 */
	@DatabaseField(columnName="sort")
	protected int sort;
	
	/**
	 * 拼音
	 */
	@DatabaseField(columnName="pinyin")
	protected String pinyin;
	
	/**
	 * 简拼
	 */
	@DatabaseField(columnName="jianpin")
	protected String jianpin;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getJianpin() {
		return jianpin;
	}
	public void setJianpin(String jianpin) {
		this.jianpin = jianpin;
	}
	
	/**
	 * The annotations above spell their column names as literals instead of using these constants,
	 * so renaming a column means changing both places.
	 */
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_CITYID = "cityId";
	public static final String COLUMN_NAME_ISTIMELINESCHOOLCHECK="istimelineschoolcheck";
	public static final String COLUMN_NAME_SORT="sort";
	public static final String COLUMN_NAME_PINYIN="pinyin";
	public static final String COLUMN_NAME_JIANPIN="jianpin";
	public int getIstimelineschoolcheck() {
		return istimelineschoolcheck;
	}
	public void setIstimelineschoolcheck(int istimelineschoolcheck) {
		this.istimelineschoolcheck = istimelineschoolcheck;
	}
	/**
	 * Fills every persisted column, including id, from the given values.
	 */
	public SchoolInfoEntity(int id, String name, int cityId, int sort,
			String pinyin, String jianpin, int istimelineschoolcheck) {
		super();
		this.id = id;
		this.name = name;
		this.cityId = cityId;
		this.sort = sort;
		this.pinyin = pinyin;
		this.jianpin = jianpin;
		this.istimelineschoolcheck = istimelineschoolcheck;
	}
	
	public SchoolInfoEntity(){
		
	}
	/**
	 * 只含ID和名字
	 * @param id
	 * @param name
	 * @param istimelineschool
	 */
	public SchoolInfoEntity(int id, String name,int istimelineschool) {
		// Leaves cityId and sort at 0 and both pinyin fields null, so any sorting or searching by
		// them sees those defaults.
		super();
		this.id = id;
		this.name = name;
		this.istimelineschoolcheck = istimelineschool;
	}
	
	
}
