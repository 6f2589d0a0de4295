package com.tordeza.timeschool.entity.db.timeline;

import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态。Read by Gson from the feed API and kept in ORMLite table "feed", one row per server feed
 * (feedId); id is the local row id.
 */
@DatabaseTable(tableName = "feed")
public class FeedEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FEED_ID = "feedId";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_BOARD_ID = "boardId";
    public static final String COLUMN_NAME_VERSION = "version";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_IMAGE = "image";
    public static final String COLUMN_NAME_TAG_ID = "tagId";
    public static final String COLUMN_NAME_TAG_NAME = "tagName";
    public static final String COLUMN_NAME_WEATHER = "weather";
    public static final String COLUMN_NAME_EXT1 = "ext1";
    public static final String COLUMN_NAME_EXT2 = "ext2";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";
    public static final String COLUMN_NAME_UPDATE_TIME = "updateTime";

    /**
     * Feed kinds, stored as their code in the type column. The codes are also the status the
     * timeline tags of info.db are filed under (TimeLineTagDao.search).
     */
    public static enum Types {
        share(1),//分享
        hope(2),//心愿
        state(3),//状态
        help(4);//求助

        int code;

        Types(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Null for an unknown code.
         */
        public static Types findByCode(int code) {
            for (Types types : values()) {
                if (types.code == code) {
                    return types;
                }
            }
            return null;
        }
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    /**
     * The server's feed id.
     */
    @DatabaseField(columnName = COLUMN_NAME_FEED_ID)
    private int feedId;

    /**
     * The author.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * A Types code.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    @DatabaseField(columnName = COLUMN_NAME_BOARD_ID)
    private int boardId;

    /**
     * Raised by the server on each change; a stored feed is only replaced by a newer version.
     */
    @DatabaseField(columnName = COLUMN_NAME_VERSION)
    private int version;

    @DatabaseField(columnName = COLUMN_NAME_CONTENT)
    private String content;

    /**
     * Image keys separated by commas.
     */
    @DatabaseField(columnName = COLUMN_NAME_IMAGE)
    private String image;

    @DatabaseField(columnName = COLUMN_NAME_TAG_ID)
    private int tagId;

    @DatabaseField(columnName = COLUMN_NAME_TAG_NAME)
    private String tagName;

    @DatabaseField(columnName = COLUMN_NAME_WEATHER)
    private String weather;

    /**
     * Extra values whose meaning depends on the type; for a help feed ext1 holds a feed id.
     */
    @DatabaseField(columnName = COLUMN_NAME_EXT1)
    private String ext1;

    @DatabaseField(columnName = COLUMN_NAME_EXT2)
    private String ext2;

    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private Long createTime;

    @DatabaseField(columnName = COLUMN_NAME_UPDATE_TIME)
    private Long updateTime;

    /**
     * The author, the comments and the board travel with the feed in memory only; they are not
     * columns.
     */
    private UserInfoEntity userInfo;
    private List<FeedCommentEntity> comments = new ArrayList<FeedCommentEntity>();
    private BoardEntity boardEntity;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public FeedEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getWeather() {
        return weather;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<FeedCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<FeedCommentEntity> comments) {
        this.comments = comments;
    }

    public BoardEntity getBoardEntity() {
        return boardEntity;
    }

    public void setBoardEntity(BoardEntity boardEntity) {
        this.boardEntity = boardEntity;
    }
}
