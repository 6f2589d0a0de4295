package com.tordeza.timeschool.entity.db.party;

import com.tordeza.timeschool.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 活动分类。Rows come from the server (GET /activity/categories, read by Gson) and are kept in
 * ORMLite table "partyCategory". The static tableName must stay equal to that name: TsDbHelper's
 * upgrade adds the rank column through it.
 */
@DatabaseTable(tableName = "partyCategory")
public class PartyCategoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static String tableName = "partyCategory";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_LABEL = "label";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_RANK = "rank";

    /**
     * Codes of the type column.
     */
    public static enum Types {
        party(1),//活动类型
        label(2),//标签
        query(3);//只用于查询

        int code;

        Types(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Categories the app knows by id: each has its icon, a default activity name, a default length
     * in milliseconds and a default people limit, used when an activity of that category is
     * created without them.
     */
    public static enum CategoryDefault {
        activity_ico_football(1, R.drawable.activity_ico_football, R.string.activity_default_name_football, 2 * 60 * 60 * 1000L, 22),//足球
        activity_ico_riding(2, R.drawable.activity_ico_riding, R.string.activity_default_name_riding, 3 * 60 * 60 * 1000L, 10),//骑行
        activity_ico_basketball(3, R.drawable.activity_ico_basketball, R.string.activity_default_name_basketball, 2 * 60 * 60 * 1000L, 10),//篮球
        activity_ico_badminton(4, R.drawable.activity_ico_badminton, R.string.activity_default_name_badminton, 2 * 60 * 60 * 1000L, 4),//羽毛球
        activity_ico_running(5, R.drawable.activity_ico_running, R.string.activity_default_name_running, 1 * 60 * 60 * 1000L, 10),//跑步
        activity_ico_boardgame(6, R.drawable.activity_ico_boardgame, R.string.activity_default_name_boardgame, 3 * 60 * 60 * 1000L, 8),//桌游
        activity_ico_singing(7, R.drawable.activity_ico_singing, R.string.activity_default_name_singing, 3 * 60 * 60 * 1000L, 10),//唱歌
        activity_ico_movie(8, R.drawable.activity_ico_movie, R.string.activity_default_name_movie, 3 * 60 * 60 * 1000L, 6),//电影
        activity_ico_study(9, R.drawable.activity_ico_study, R.string.activity_default_name_study, 3 * 60 * 60 * 1000L, 10),//自习
        activity_ico_travel(10, R.drawable.activity_ico_travel, R.string.activity_default_name_travel, 24 * 60 * 60 * 1000L, 10);//旅行

        int categoryId;
        int ico;
        int defaultName;
        long time;
        int limit;

        CategoryDefault(int categoryId, int ico, int defaultName, long time, int limit) {
            this.categoryId = categoryId;
            this.ico = ico;
            this.defaultName = defaultName;
            this.time = time;
            this.limit = limit;
        }

        public int getCategoryId() {
            return categoryId;
        }

        /**
         * String resource.
         */
        public int getDefaultName() {
            return defaultName;
        }

        public long getTime() {
            return time;
        }

        public int getLimit() {
            return limit;
        }

        /**
         * Null for a category id that has no default.
         */
        public static CategoryDefault findByCategoryId(int categoryId) {
            for (CategoryDefault categoryDefault : values()) {
                if (categoryDefault.categoryId == categoryId) {
                    return categoryDefault;
                }
            }
            return null;
        }

        /**
         * Drawable resource of the category's icon; 0, no image, for a category id that has no
         * default.
         */
        public static int findIco(int categoryId) {
            CategoryDefault categoryDefault = findByCategoryId(categoryId);
            return categoryDefault == null ? 0 : categoryDefault.ico;
        }
    }

    /**
     * The server's category id is the key, so saveOrUpdate can update the row it found by id.
     */
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_NAME_LABEL)
    private String label;

    /**
     * A Types code.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    /**
     * Display order, ascending.
     */
    @DatabaseField(columnName = COLUMN_NAME_RANK)
    private int rank;

    /**
     * Selection state of the category chips; not stored.
     */
    private boolean checked;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public PartyCategoryEntity() {
    }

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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
