/*
 * Shows a high-priority notification when a recommended user registers, and opens
 * NewsFriendActivity when it is tapped. Like the other classes in this package, it is reached
 * through a lazily created shared instance from getInstance(). Its id and request code are both
 * TordezaSimulate.RECOMMEND_USER_REGISTER's uid, so repeated calls update one notification in
 * place rather than stacking. The custom layout gets only a timestamp, formatted from the moment
 * of posting.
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

public class RecommendUserRegisterNotification {
    /**
     * Filled lazily by getInstance(). The field is public, so it can be reassigned from outside.
     */
    public static RecommendUserRegisterNotification notification;

    public static RecommendUserRegisterNotification getInstance() {
        if (notification == null) {
            notification = new RecommendUserRegisterNotification();
        }

        return notification;
    }

    public void createChatOnNotification(UserInfoEntity userInfoEntity, Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String hint = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        // The builder supplies the priority and full-screen settings. The legacy public fields
        // assigned next override the built values.
        Notification notification = new Notification.Builder(context).setFullScreenIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT), false).setPriority(Notification.PRIORITY_HIGH)
                .setUsesChronometer(true).build();

        notification.icon = R.drawable.mini_ico;
        notification.tickerText = hint;
        // This assignment replaces the builder's flags. The only effect kept is auto-cancel on
        // tap.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Only chat_time is filled. Any other text in this layout comes from the layout resource
        // itself.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificaction_recommend_user_register_item);
        rv.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(new Date().getTime()));

        // Unlike the fans notification, this intent carries no NEW_TASK flag and no extras.
        Intent intent = new Intent(context, NewsFriendActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, TordezaSimulate.RECOMMEND_USER_REGISTER.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        // Posting with the same uid as the request code ties this notification to that single
        // PendingIntent.
        mNotificationManager.notify(TordezaSimulate.RECOMMEND_USER_REGISTER.getUid(), notification);
    }
}
