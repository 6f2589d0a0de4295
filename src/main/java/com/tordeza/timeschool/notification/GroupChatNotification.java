/*
 * Posts a group chat message notification built from the chat item layout, with a fixed group
 * avatar, unread badge, message preview and receive time. getInstance hands out one lazily created
 * instance, whose public method delegates directly to the private builder. The builder sets the
 * tap intent to open GroupChatActivity with the session, the friend info and the
 * MainApplication.getUser_2() value. It posts under the session id, so each group session shows at
 * most one notification.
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
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.activity.chat.GroupChatActivity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.utils.TordezaDateUtil;

/**
 * 群聊通知
 */
public class GroupChatNotification {
    public static GroupChatNotification notification;

    public static GroupChatNotification getInstance() {
        if (notification == null) {
            notification = new GroupChatNotification();
        }
        return notification;
    }

    public void createChatOnNotification(MessageDbEntity message, SessionEntity session, UserInfoEntity userInfoFriendEntity, Context context) {
        createChatOnNotifications(message, session, userInfoFriendEntity, context);
    }

    /**
     * 创建无头部菜单通知
     */
    private void createChatOnNotifications(MessageDbEntity message, SessionEntity session, UserInfoEntity userInfoFriendEntity, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the full-screen intent, high priority and chronometer go through the builder; icon,
        // ticker, flags, content view and tap intent are assigned to the built object's fields
        // below.
        Notification notification = new Notification.Builder(context)
                .setFullScreenIntent(
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT),
                        false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true)
                .build();
        notification.icon = R.drawable.mini_ico;
        notification.tickerText = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        // The assignment replaces any flags from build(), leaving auto-cancel as the sole flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);

        contentView.setTextViewText(R.id.name, session.getReceiverUserName());
        //群聊显示群头像
        contentView.setImageViewResource(R.id.avatar, R.drawable.contacts_pic_activiynotice);

        // Badge text and visibility are set only for a positive unread count.
        if (session.getUnreadNum() > 0) {
            contentView.setTextViewText(R.id.head_message_text, "" + session.getUnreadNum());
            contentView.setViewVisibility(R.id.head_message_text, View.VISIBLE);
        }

        // Image, location and voice formats show a fixed bracketed label; anything else shows the
        // session's message text.
        if (message.getFormat() == TordezaChatFormat.IMAGE.code()) {
            contentView.setTextViewText(R.id.intro, "[图片]");
        } else if (message.getFormat() == TordezaChatFormat.LOCATION.code()) {
            contentView.setTextViewText(R.id.intro, "[位置]");
        } else if (message.getFormat() == TordezaChatFormat.VOICE.code()) {
            contentView.setTextViewText(R.id.intro, "[语音]");
        } else {
            contentView.setTextViewText(R.id.intro, session.getMessageText());
        }
        contentView.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(message.getReceiveTime()));

        Intent notificationIntent = new Intent(context, GroupChatActivity.class);
        //当前会话
        notificationIntent.putExtra("session", session);
        //跳转到新界面执行操作
        notificationIntent.putExtra(ChatActivity.Runs.notification.getKey(),
                ChatActivity.Runs.notification.getV());
        //好友的用户信息
        notificationIntent.putExtra("userInfo_friend", userInfoFriendEntity);
        notificationIntent.putExtra("userInfo", MainApplication.getUser_2());


        // The session id is the request code, so with FLAG_UPDATE_CURRENT a new message in session
        // 9 refreshes the extras of the existing request-9 PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, session.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        //通知id取会话id,每个会话一条通知
        manager.notify(session.getId(), notification);
    }
}
