package com.tordeza.timeschool.entity.db.timeline;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 动态评论: a comment, praise or forwarding of feed feedId. Read by Gson with the feeds and kept
 * in ORMLite table "feedComment", one row per server comment (commentId); id is the local row id.
 */
@DatabaseTable(tableName = "feedComment")
public class FeedCommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_COMMENT_ID = "commentId";
    public static final String COLUMN_NAME_FEED_ID = "feedId";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TO_UID = "toUid";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_CREATE_TIME = "createTime";

    /**
     * Comment kinds, stored as their code in the type column.
     */
    public static enum Types {
        normal(1),//评论
        praise(2),//点赞
        review(3),//回复
        forwarding(4),//转发
        delete(5),//删除：content holds the commentId of the deleted comment
        commentVoice(6),//语音评论
        commentVoiceReview(7);//语音回复

        int code;

        Types(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @DatabaseField(columnName = COLUMN_NAME_ID, generatedId = true)
    private int id;

    /**
     * The server's comment id.
     */
    @DatabaseField(columnName = COLUMN_NAME_COMMENT_ID)
    private int commentId;

    @DatabaseField(columnName = COLUMN_NAME_FEED_ID)
    private int feedId;

    /**
     * The author.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID)
    private int uid;

    /**
     * The user answered by a review; 0 for none.
     */
    @DatabaseField(columnName = COLUMN_NAME_TO_UID)
    private int toUid;

    /**
     * A Types code.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private int type;

    @DatabaseField(columnName = COLUMN_NAME_CONTENT)
    private String content;

    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME)
    private Long createTime;

    /**
     * The author and the answered user in memory only; not columns.
     */
    private UserInfoEntity userInfo;
    private UserInfoEntity toUserInfo;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public FeedCommentEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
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

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEntity getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserInfoEntity toUserInfo) {
        this.toUserInfo = toUserInfo;
    }
}
