/*
 * Posts a notification for a pushed activity item after first loading the publisher's avatar
 * through an image loader callback. createChatOnNotification starts the load and hands the item
 * and context to an anonymous ImageLoadingListener. Whichever of the failure or completion
 * callbacks runs then calls the private builder with a circular bitmap or null. The builder fills
 * the chat item layout with title, activity name and occur time, and a tap opens
 * ActivityHomeInfoActivity for the item's activity id.
 */
package com.tordeza.timeschool.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 新的活动推送通知
 */
@SuppressLint("NewApi")
public class ActivityNewsNotification {
    public static ActivityNewsNotification notification;

    public static ActivityNewsNotification getInstance() {
        if (notification == null) {
            notification = new ActivityNewsNotification();
        }
        return notification;
    }


    public void createChatOnNotification(final PartyNewsEntity partyNewsEntity, final Context context) {
        // The same value is passed as both width and height of the requested avatar.
        int  avatarSize =  ViewUtil.dip2px(context, 50);
        OSSImageDisplayUtil.loadAvatarImage(avatarSize,avatarSize, 100, partyNewsEntity.getUserId(),partyNewsEntity.getUserAvatar(),new ImageLoadingListener() {
            PartyNewsEntity newsEntity;
            Context context;
            // Copies the arguments into the listener's fields and returns the listener itself, so
            // it is configured and passed in one expression; these fields shadow the outer
            // parameters.
            public ImageLoadingListener init(PartyNewsEntity newsEntity, Context context){
                this.context = context;
                this.newsEntity = newsEntity;
                return this;
            }
            @Override
            public void onLoadingStarted(String string, View view) {

            }

            @Override
            public void onLoadingFailed(String string, View view, FailReason failReason) {
                // A failed load still posts the notification, with a null bitmap so the layout's
                // own avatar image stays.
                createChatOnNotifications(newsEntity,context,null);
            }

            @Override
            public void onLoadingComplete(String string, View view, Bitmap bitmap) {
                createChatOnNotifications(newsEntity,context,TordezaImageUtils.getCircleBitmap(bitmap));
            }

            // Start and cancel callbacks are empty, so a cancelled load posts no notification at
            // all.
            @Override
            public void onLoadingCancelled(java.lang.String s, View view) {

            }
        }.init(partyNewsEntity,context));
    }

    private void createChatOnNotifications(PartyNewsEntity partyNewsEntity, Context context,Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setFullScreenIntent(
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT),
                        false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true)
                .build();
        notification.icon = R.drawable.mini_ico;
        notification.tickerText = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);

        contentView.setTextViewText(R.id.name, partyNewsEntity.getTitle());
        //显示发布活动人头像
        if(bitmap != null){
            contentView.setImageViewBitmap(R.id.avatar,bitmap);
        }

        // The unread badge is always hidden for pushed items, whatever the layout's default.
        contentView.setViewVisibility(R.id.head_message_text, View.GONE);

        contentView.setTextViewText(R.id.intro, partyNewsEntity.getPartyName());
        contentView.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(partyNewsEntity.getOccurTime()));

        Intent notificationIntent = new Intent(context, ActivityHomeInfoActivity.class);
        notificationIntent.putExtra("activityId", partyNewsEntity.getActivityId());

        // The item id serves as both request code and notification id, so a repeat push with id 7
        // replaces notification 7 and refreshes its activityId extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, partyNewsEntity.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        //通知id取活动推送的id,每条推送一条通知
        manager.notify(partyNewsEntity.getId(), notification);
    }
}
