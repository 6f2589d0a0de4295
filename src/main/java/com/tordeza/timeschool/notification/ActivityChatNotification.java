/*
 * Posts one notification for an activity group chat message, drawn from a custom RemoteViews
 * layout and keyed by session id. getInstance hands out one lazily created instance, and its
 * public method passes straight to a private builder. The builder fills the layout from the
 * session and message, then attaches a tap intent that opens ActivityChatActivity, so each call
 * replaces any earlier notification for the same session.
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
import com.tordeza.timeschool.activity.chat.ActivityChatActivity;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.utils.TordezaDateUtil;

/**
 * 活动群聊消息通知
 */
public class ActivityChatNotification {
    public static ActivityChatNotification notification;

    /**
     * Creates the instance on the first call; later calls return the same object, which holds no
     * per-call state.
     */
    public static ActivityChatNotification getInstance() {
        if (notification == null) {
            notification = new ActivityChatNotification();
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
        // ticker, flags, content view and tap intent are assigned to the built object's public
        // fields below. The full-screen PendingIntent wraps an empty Intent under request code 0,
        // and FLAG_CANCEL_CURRENT drops any earlier one matching it before creating a new one.
        Notification notification = new Notification.Builder(context)
                .setFullScreenIntent(
                        PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT),
                        false)
                .setPriority(Notification.PRIORITY_HIGH).setUsesChronometer(true)
                .build();
        notification.icon = R.drawable.mini_ico;
        notification.tickerText = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        // Plain assignment replaces any flags build() set, leaving auto-cancel so a tap dismisses
        // the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);

        contentView.setTextViewText(R.id.name, session.getReceiverUserName());
        //活动群聊,头像字段是活动logo的序号,无效时显示默认logo
        try {
            // The avatar string is parsed as an index into SessionEntity.partyLogo: "2" picks
            // partyLogo[2]. Null or non-numeric text throws NumberFormatException, and a negative
            // or too large index throws ArrayIndexOutOfBoundsException; both land in the catch.
            int logoResId = SessionEntity.partyLogo[Integer.parseInt(session.getReceiverAvatar())];
            contentView.setImageViewResource(R.id.avatar, logoResId);
        } catch (Exception e) {
            contentView.setImageViewResource(R.id.avatar, R.drawable.contacts_pic_activiynotice);
        }

        // The count badge is made visible only for a positive unread count; at zero the layout's
        // own visibility is kept.
        if (session.getUnreadNum() > 0) {
            contentView.setTextViewText(R.id.head_message_text, "" + session.getUnreadNum());
            contentView.setViewVisibility(R.id.head_message_text, View.VISIBLE);
        }

        // Image, location and voice formats show a fixed bracketed label; every other format shows
        // the session's message text, not the message's.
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

        Intent notificationIntent = new Intent(context, ActivityChatActivity.class);
        //当前会话
        notificationIntent.putExtra("session", session);
        //跳转到新界面执行操作
        notificationIntent.putExtra(ChatActivity.Runs.notification.getKey(),
                ChatActivity.Runs.notification.getV());
        //好友的用户信息
        notificationIntent.putExtra("userInfo_friend", userInfoFriendEntity);
        notificationIntent.putExtra("userInfo", MainApplication.getUser_2());
        // Using the session id as request code keeps one PendingIntent per session; with
        // FLAG_UPDATE_CURRENT, a newer message in session 42 rewrites the extras of the existing
        // request-42 intent instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, session.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        //通知id取会话id,每个会话一条通知
        manager.notify(session.getId(), notification);
    }
}
