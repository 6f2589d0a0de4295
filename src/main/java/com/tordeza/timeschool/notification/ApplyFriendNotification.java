/*
 * Posts a single friend request notification whose only dynamic content is the current time; a tap
 * opens NewsFriendActivity with no extras. Its id is fixed by TordezaSimulate.APPLY_FRIEND, so
 * every new request replaces the notification already shown rather than stacking beside it.
 */
package com.tordeza.timeschool.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.contact.NewsFriendActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.util.Date;

/**
 * 申请好友通知
 */
public class ApplyFriendNotification {
    public static ApplyFriendNotification notification;
    /**
     * Creates the shared instance on the first call and returns it on every call after that.
     */
    public static ApplyFriendNotification getInstance(){
        if(notification == null){
            notification = new ApplyFriendNotification();
        }
        return  notification;
    }

    public void createChatOnNotification(UserInfoEntity userInfoEntity, Context context){
        NotificationManager manager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setFullScreenIntent(
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT),
                        false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true)
                .build();
        notification.icon = R.drawable.mini_ico;
        notification.tickerText = context.getString(R.string.app_name)+" "+ context.getString(R.string.new_unread_message);
        // Assigning flags overwrites whatever build() set, keeping only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_add_friend_to_me_item);
        // The timestamp is taken at posting time via new Date().getTime(), not from the request
        // itself.
        contentView.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(new Date().getTime()));

        Intent notificationIntent = new Intent(context, NewsFriendActivity.class);
        // The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
        // friend request notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        //固定的通知id,新的申请替换之前的通知
        manager.notify(TordezaSimulate.APPLY_FRIEND.getUid(), notification);
    }
}
