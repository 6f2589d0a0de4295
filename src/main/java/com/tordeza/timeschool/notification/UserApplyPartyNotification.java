/*
 * Turns a party session's unread state into a chat-style notification that opens the applicant
 * list for that party. The public createChatOnNotification simply forwards to a private builder.
 * The builder fills the intent from the session's receiver fields, so the receiver uid and name
 * act as the party id and name. Both the notification id and the request code are the session's
 * id, so each session keeps its own notification, and later calls for the same session update it.
 * Unlike the other notifications in this package, it adds vibration and shows the session's update
 * time instead of the current time.
 */
package com.tordeza.timeschool.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.activity.party.ActivityUserApplyListActivity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.text.MessageFormat;

public class UserApplyPartyNotification {
    /**
     * Lazily set by getInstance() and publicly writable.
     */
    public static UserApplyPartyNotification notification;

    public static UserApplyPartyNotification getInstance() {
        if (notification == null) {
            notification = new UserApplyPartyNotification();
        }

        return notification;
    }

    private void createChatOnNotifications(SessionEntity sessionEntity, Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String hint = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        Intent intent = new Intent(context, ActivityUserApplyListActivity.class);
        // The notification run marker from ChatActivity.Runs is passed along so the list activity
        // can tell it was opened from a notification.
        intent.putExtra(ChatActivity.Runs.notification.getKey(), ChatActivity.Runs.notification.getV());
        intent.putExtra(ActivityUserApplyListActivity.PARTY_ID, sessionEntity.getReceiverUid());
        intent.putExtra(ActivityUserApplyListActivity.PARTY_NAME, sessionEntity.getReceiverUserName());
        intent.putExtra("userInfo", MainApplication.getUser_2());

        Notification notification = new Notification.Builder(context).setFullScreenIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT), false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true).build();

        notification.icon = R.drawable.mini_ico;
        notification.tickerText = hint;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The OR keeps whatever defaults the builder left and adds vibration.
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);
        rv.setTextViewText(R.id.name, sessionEntity.getReceiverUserName());
        rv.setImageViewResource(R.id.avatar, R.drawable.contacts_pic_activiynotice);

        // The badge is only made visible when there are unread messages. At zero, it keeps the
        // visibility set in the layout.
        if (sessionEntity.getUnreadNum() > 0) {
            rv.setTextViewText(R.id.head_message_text, sessionEntity.getUnreadNum() + "");
            rv.setViewVisibility(R.id.head_message_text, View.VISIBLE);
        }

        String messageText = sessionEntity.getMessageText();
        // messageText is treated as a MessageFormat pattern whose {0} is replaced by the unread
        // count inside a font tag. Html.fromHtml then renders that tag as coloured text; for
        // example, 3 unread messages puts a coloured "3" where {0} was.
        rv.setTextViewText(R.id.intro, Html.fromHtml(MessageFormat.format(messageText, "<font color='#ff748c'>" + sessionEntity.getUnreadNum() + "</font>")));
        rv.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(sessionEntity.getUpdateTime()));

        // The session id as request code gives each session its own PendingIntent, so sessions do
        // not overwrite each other's party extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, sessionEntity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        mNotificationManager.notify(sessionEntity.getId(), notification);
    }

    /**
     * This public entry point does no work of its own and hands the session and context straight
     * to the private builder.
     */
    public void createChatOnNotification(SessionEntity sessionEntity, Context context) {
        createChatOnNotifications(sessionEntity, context);
    }

}
