/*
 * Posts a high-priority notification with a custom layout showing the current time, which opens
 * MatchHintListActivity when tapped. Access goes through getInstance(), which creates the single
 * shared instance on demand. Both the notification id and the request code are
 * TordezaSimulate.TEMPTED_CUPID's uid, so only one such notification is visible at a time and each
 * call refreshes it.
 */
package com.tordeza.timeschool.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.match.MatchHintListActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.util.Date;

public class TemptedCupidNotification {
    /**
     * The shared instance, created the first time getInstance() runs.
     */
    public static TemptedCupidNotification notification;

    public static TemptedCupidNotification getInstance() {
        if (notification == null) {
            notification = new TemptedCupidNotification();
        }

        return notification;
    }

    public void createChatOnNotification(UserInfoEntity userInfoEntity, Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String hint = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);

        // The Notification is built first and then adjusted through its public fields. Later
        // assignments override the builder's results.
        Notification notification = new Notification.Builder(context).setFullScreenIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT), false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true).build();

        notification.icon = R.drawable.mini_ico;
        notification.tickerText = hint;
        // Assigning the flags leaves auto-cancel as the only flag, so a tap both opens the list
        // and clears the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificaction_tempted_cupid_item);
        // The time is taken at posting, not from any event data.
        rv.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(new Date().getTime()));

        Intent intent = new Intent(context, MatchHintListActivity.class);
        // The fixed uid as request code means a repeat call refreshes this PendingIntent through
        // FLAG_UPDATE_CURRENT instead of adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, TordezaSimulate.TEMPTED_CUPID.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        mNotificationManager.notify(TordezaSimulate.TEMPTED_CUPID.getUid(), notification);
    }
}
