/*
 * Stores one recommended item of an app module as an ORMLite row, and Types.fire turns it into a
 * screen launch. The int type picks the action, and content carries its argument: a URL for
 * openUrl, and text holding a number for most other actions. Serializable lets the whole entity
 * travel as an Intent extra, which the openPartyDynamic branch relies on.
 */
package com.tordeza.timeschool.entity.db.user;

import android.content.Context;
import android.content.Intent;

import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.group.GroupHomeActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.webview.RecommendWebViewActivity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一个应用模块里面的推荐项
 * 可能是一个网址..、可能是一个用户
 */
@DatabaseTable(tableName = "appModelRecommendEntity")
public class AppModelRecommendEntity implements Serializable {
    public static final String tableName = "appModelRecommend";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_CATEGORY = "category";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_MODEL = "model";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_URL = "url";

    @DatabaseField(columnName = COLUMN_NAME_CATEGORY)
    private int category;

    @Expose
    @DatabaseField(columnName = COLUMN_NAME_ID, id = true)
    protected Integer id;

    @DatabaseField(columnName = COLUMN_NAME_UID)
    protected Integer uid;

    /**
     * Stored by enum constant name, so renaming a TordezaAppModels constant breaks reading existing
     * rows.
     */
    @DatabaseField(columnName = COLUMN_NAME_MODEL)
    protected TordezaAppModels model;

    @DatabaseField(columnName = COLUMN_NAME_TITLE)
    protected String title;

    /**
     * Compared with the Types codes in fire; a value that matches no code makes fire do nothing.
     */
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    protected int type;

    /**
     * For every action except openUrl and openPartyDynamic this must be a decimal integer such as
     * "42". Anything else, null included, makes Integer.parseInt in fire throw
     * NumberFormatException.
     */
    @DatabaseField(columnName = COLUMN_NAME_CONTENT)
    protected String content;

    /**
     * fire never reads url; the openUrl action takes its address from content.
     */
    @DatabaseField(columnName = COLUMN_NAME_URL)
    protected String url;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public TordezaAppModels getModel() {
        return model;
    }

    public void setModel(TordezaAppModels model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 1 - 打开网址
     * 2 - 查看用户主页
     * 3 - 查看小组
     * 4 - 查看活动
     */
    public enum Types {
        openUrl(1),
        userHome(2),
        openGroup(3),
        openParty(4),
        openFeed(5),
        openPartyDynamic(6),
        openChoiceActivity(7);

        int code;

        Types(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Tests the entity's type against each code in turn and starts at most one screen. For
         * example, type 3 with content "42" opens GroupHomeActivity with GROUP_ID set to 42.
         */
        public static void fire(AppModelRecommendEntity entity, Context context) {
            // Shared by the branches that call setClass; the openUrl branch builds its own intent,
            // and the TordezaIntent branches never use it.
            Intent intent = new Intent();

            if (entity.getType() == openUrl.getCode()) {
                intent = new Intent(context, RecommendWebViewActivity.class);
                intent.putExtra(RecommendWebViewActivity.LOAD_URL, entity.getContent());

                context.startActivity(intent);
            } else if (entity.getType() == userHome.getCode()) {
                TordezaIntent.startUserActivityHome(context, Integer.parseInt(entity.getContent()));
            } else if (entity.getType() == openGroup.getCode()) {
                intent.setClass(context, GroupHomeActivity.class);
                intent.putExtra("GROUP_ID", Integer.parseInt(entity.getContent()));
                context.startActivity(intent);
            } else if (entity.getType() == openParty.getCode()) {
                intent.setClass(context, ActivityHomeInfoActivity.class);
                intent.putExtra("activityId", Integer.parseInt(entity.getContent()));
                context.startActivity(intent);
            } else if (entity.getType() == openFeed.getCode()) {
                intent.setClass(context, FeedDetailActivity.class);
                intent.putExtra(FeedDetailActivity.FEEDID, Integer.parseInt(entity.getContent()));
                // Passes uid alongside the feed id, so openFeed rows need both content and uid
                // filled in.
                intent.putExtra(FeedDetailActivity.USERID, entity.getUid());
                context.startActivity(intent);
            } else if (entity.getType() == openPartyDynamic.getCode()) {
                intent.setClass(context, ActivityHomeInfoActivity.class);
                intent.putExtra("PARTY_DYNAMIC", true);
                // Hands over the whole entity as a Serializable extra, so content is not parsed
                // for this action.
                intent.putExtra("APP_MODEL_RECOMMEND", entity);
                context.startActivity(intent);
            } else if (entity.getType() == openChoiceActivity.getCode()) {
                TordezaIntent.startChoiceActivityInfo(context, Integer.parseInt(entity.getContent()));
            }
        }
    }
}
