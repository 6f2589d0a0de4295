/*
 * Posts a notification pointing the user to phone contacts. It reuses the chat item layout with a
 * contacts logo and the session's name, unread count, message text and update time. A tap opens
 * PhoneContactsActivity carrying only the MainApplication.getUser_2() value under userInfo. The
 * session id is both request code and notification id, so each session shows at most one such
 * notification, replaced on every call.
 */
package com.tordeza.timeschool.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.contact.PhoneContactsActivity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.utils.TordezaDateUtil;

/**
 * 提示添加好友到联系人
 */
public class HintAddContactsFriendNotification {
    public static HintAddContactsFriendNotification notification;

    /**
     * Returns one instance, created on the first call.
     */
    public static HintAddContactsFriendNotification getInstance() {
        if (notification == null) {
            notification = new HintAddContactsFriendNotification();
        }
        return notification;
    }

    public void createChatOnNotification(SessionEntity session, Context context) {
        createChatOnNotifications( session, context);
    }

    /**
     * 创建无头部菜单通知
     */
    private void createChatOnNotifications(SessionEntity session, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Full-screen intent, priority and chronometer are set through the builder; the remaining
        // parts are assigned as fields after build().
        Notification notification = new Notification.Builder(context)
                .setFullScreenIntent(
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT),
                        false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true)
                .build();
        notification.icon = R.drawable.mini_ico;
        notification.tickerText = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        // Overwrites any builder flags with auto-cancel alone, so a tap dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);

        contentView.setTextViewText(R.id.name, session.getReceiverUserName());
        //显示通讯录logo
        contentView.setImageViewResource(R.id.avatar, R.drawable.contacts_pic_contact);

        // A zero or negative count leaves the badge at its layout default.
        if (session.getUnreadNum() > 0) {
            contentView.setTextViewText(R.id.head_message_text, "" + session.getUnreadNum());
            contentView.setViewVisibility(R.id.head_message_text, View.VISIBLE);
        }

        contentView.setTextViewText(R.id.intro, session.getMessageText());

        // The time comes from the session's update time, whereas the chat notifications use the
        // message's receive time.
        contentView.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(session.getUpdateTime()));
        Intent notificationIntent = new Intent(context, PhoneContactsActivity.class);

        //当前用户的信息
        notificationIntent.putExtra("userInfo", MainApplication.getUser_2());
        PendingIntent contentIntent = PendingIntent.getActivity(context, session.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        //通知id取会话id,每个会话一条通知
        manager.notify(session.getId(), notification);
    }
}
