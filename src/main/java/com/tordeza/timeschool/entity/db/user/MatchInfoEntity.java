/*
 * Maps one row of the MatchInfo table, keyed by uid, holding a name, a creation time kept as text
 * and an avatar string.
 */
package com.tordeza.timeschool.entity.db.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MatchInfo")
public class MatchInfoEntity {
    protected static final String COLUMN_NAME_CREATETIME = "createTime";
    protected static final String COLUMN_NAME_NAME = "name";
    protected static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_UID = "uid";


    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected int uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    protected String name;

    /**
     * Kept as a String, so ordering by this column compares text, not numbers.
     */
    @DatabaseField(columnName = COLUMN_NAME_CREATETIME)
    protected String createTime;

    @DatabaseField(columnName = COLUMN_NAME_AVATAR)
    private String avatar;

    public int getUid() {
        return uid;
    }

    /**
     * Takes an Integer but stores a primitive, so passing null throws NullPointerException on
     * unboxing; the three-argument constructor behaves the same way.
     */
    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name; 
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public MatchInfoEntity(Integer uid, String name, String createTime) {
        this.uid = uid;
        this.name = name;
        this.createTime = createTime;
    }

    /**
     * ORMLite needs this no-argument constructor to load rows.
     */
    public MatchInfoEntity() {
    }
}
