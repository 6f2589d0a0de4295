package com.tordeza.timeschool.entity.db.timeline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tag a feed can carry, offered when sharing. Read-only rows of table "TIMELINE_TAG" in the
 * bundled info.db, filed by status under the FeedEntity.Types code they belong to.
 */
@DatabaseTable(tableName = "TIMELINE_TAG")
public class TimeLineTagDBEntity {

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_CHOOSE = "choose";

    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    private int id;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    /**
     * The FeedEntity.Types code of the feeds the tag is for.
     */
    @DatabaseField(columnName = COLUMN_NAME_STATUS)
    private int status;

    /**
     * Whether the tag shows as chosen at first.
     */
    @DatabaseField(columnName = COLUMN_NAME_CHOOSE)
    private boolean choose;

    /**
     * ORMLite needs this no-argument constructor.
     */
    public TimeLineTagDBEntity() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }
}
