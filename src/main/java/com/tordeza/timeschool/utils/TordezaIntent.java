package com.tordeza.timeschool.utils;

import android.content.Context;
import android.content.Intent;

import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.activity.party.ActivityChoiceHomeInfoActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;

/**
 * Opens the app's shared screens, each with the extra its screen reads.
 */
public class TordezaIntent {

    /**
     * 用户主页: the uid goes under UserActivityHomeActivity.USER_ID ("userId").
     */
    public static void startUserActivityHome(Context context, int uid) {
        Intent intent = new Intent(context, UserActivityHomeActivity.class);
        intent.putExtra(UserActivityHomeActivity.USER_ID, uid);
        context.startActivity(intent);
    }

    /**
     * 活动详情: the id goes under "activityId", the key ActivityHomeInfoActivity reads.
     */
    public static void startActivityInfo(Context context, int activityId) {
        Intent intent = new Intent(context, ActivityHomeInfoActivity.class);
        intent.putExtra(ActivityHomeInfoActivity.ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    /**
     * 精选活动详情: the id goes under ActivityChoiceHomeInfoActivity.CHOICE_ACTIVITY_ID.
     */
    public static void startChoiceActivityInfo(Context context, int activityId) {
        Intent intent = new Intent(context, ActivityChoiceHomeInfoActivity.class);
        intent.putExtra(ActivityChoiceHomeInfoActivity.CHOICE_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    /**
     * 用户动态主页: the uid goes under FeedUserHomeActivity.USER_ID ("userId").
     */
    public static void startFeedUserHome(Context context, int uid) {
        Intent intent = new Intent(context, FeedUserHomeActivity.class);
        intent.putExtra(FeedUserHomeActivity.USER_ID, uid);
        context.startActivity(intent);
    }
}
