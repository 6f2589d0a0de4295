package com.tordeza.timeschool.entity.db.group;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 群。Read by Gson from the group API and kept in ORMLite table "chatGroup", one row per group.
 */
@DatabaseTable(tableName = "chatGroup")
public class ChatGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_LOGO = "logo";
    public static final String COLUMN_NAME_IMAGE = "image";
    public static final String COLUMN_NAME_LEVEL = "level";

    /**
     * Levels of a group that carry a badge. The tags are the same values as UserInfoEntity.Level's
     * dr and rz.
     */
    public static enum Level {
        rz(1),//认证
        dr(2);//达人

        public int tag;

        Level(int tag) {
            this.tag = tag;
        }
    }

    /**
     * The server's group id is the key, so saveOrUpdate can update the row it found by groupId.
     */
    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID, id = true)
    private int groupId;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_NAME_DESCRIPTION)
    private String description;

    /**
     * Image keys of the group's logo and its wall picture.
     */
    @DatabaseField(columnName = COLUMN_NAME_LOGO)
    private String logo;

    @DatabaseField(columnName = COLUMN_NAME_IMAGE)
    private String image;

    @DatabaseField(columnName = COLUMN_NAME_LEVEL)
    private int level;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public ChatGroupEntity() {
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLevel() {
        return level;
    }
}
