/*
 * Posts a one-to-one chat notification once the chat partner's avatar has been fetched.
 * createChatOnNotification starts an asynchronous avatar load keyed by the session's receiver uid
 * and avatar. An anonymous ImageLoadingListener carries the message, session, friend info and
 * context to the private builder when loading completes or fails. The builder lays out name,
 * avatar, unread count, preview and time, adds a tap intent opening ChatActivity on the session,
 * and posts under the session id, with all parts set through Notification.Builder.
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
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 消息通知
 */
@SuppressLint("NewApi")
public class ChatMessageNotification {

    public static ChatMessageNotification notification;
    /**
     * Lazily creates one shared instance; later calls return that same object.
     */
    public static ChatMessageNotification getInstance() {
        if (notification == null) {
            notification = new ChatMessageNotification();
        }
        return notification;
    }

    public void createChatOnNotification(final MessageDbEntity message, final SessionEntity session,
                                         final UserInfoEntity userInfoFriendEntity, final Context context) {
        // Width and height of the requested avatar get the same value.
        int  avatarSize =  ViewUtil.dip2px(context,50);
        OSSImageDisplayUtil.loadAvatarImage(avatarSize,avatarSize, 100, session.getReceiverUid(),session.getReceiverAvatar(),new ImageLoadingListener() {
            SessionEntity session;
            MessageDbEntity message;
            UserInfoEntity userInfoFriendEntity;
            Context context;
            // Stores the four values in listener fields and returns this, so the listener is ready
            // when passed to the loader; these fields shadow the outer final parameters.
            public ImageLoadingListener init(MessageDbEntity message,SessionEntity session,
                                             UserInfoEntity userInfoFriendEntity,Context context){
                this.context = context;
                this.session = session;
                this.message = message;
                this.userInfoFriendEntity = userInfoFriendEntity;
                return this;
            }
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(java.lang.String s, View view, FailReason failReason) {
                // On failure the notification is still posted, with a null bitmap so the layout's
                // default avatar remains.
                createChatOnNotifications(message, session, userInfoFriendEntity, context,null);
            }

            @Override
            public void onLoadingComplete(java.lang.String s, View view, Bitmap bitmap) {
                // A loaded avatar is cropped to a circle by TordezaImageUtils before it is shown.
                createChatOnNotifications(message, session, userInfoFriendEntity, context,TordezaImageUtils.getCircleBitmap(bitmap));
            }

            // Started and cancelled callbacks are empty, so a cancelled load posts nothing.
            @Override
            public void onLoadingCancelled(java.lang.String s, View view) {

            }
        }.init(message,session,userInfoFriendEntity,context));
    }

    /**
     * 创建无头部菜单通知
     */
    private void createChatOnNotifications(MessageDbEntity message, SessionEntity session, UserInfoEntity userInfoFriendEntity,
                                           Context context,Bitmap bitmap) {
        // The whole build runs inside a try block: a failure such as a null session or message
        // prints the stack trace, posts no notification, and does not propagate to the listener
        // callback.
        try {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificaction_chat_item);
            contentView.setTextViewText(R.id.name, session.getReceiverUserName());
            if(bitmap != null){
                contentView.setImageViewBitmap(R.id.avatar,bitmap);
            }

            // The badge is shown only for a positive count; zero leaves the layout's default
            // visibility.
            if (session.getUnreadNum() > 0) {
                contentView.setTextViewText(R.id.head_message_text, "" + session.getUnreadNum());
                contentView.setViewVisibility(R.id.head_message_text, View.VISIBLE);
            }

            // Image, location, voice and invite formats show a hint string from resources; any
            // other format, plain text included, shows the session's stored message text.
            if (message.getFormat() == TordezaChatFormat.IMAGE.code()) {
                contentView.setTextViewText(R.id.intro, context.getResources().getString(R.string.text_hint));
            } else if (message.getFormat() == TordezaChatFormat.LOCATION.code()) {
                contentView.setTextViewText(R.id.intro, context.getResources().getString(R.string.location_hint));
            } else if (message.getFormat() == TordezaChatFormat.VOICE.code()) {
                contentView.setTextViewText(R.id.intro, context.getResources().getString(R.string.voice_hint));
            } else if (message.getFormat() == TordezaChatFormat.INVITE.code()) {
                contentView.setTextViewText(R.id.intro, context.getResources().getString(R.string.invite_hint));
            } else {
                contentView.setTextViewText(R.id.intro, session.getMessageText());
            }
            contentView.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(message.getReceiveTime()));

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(context, ChatActivity.class);
                //当前会话
                notificationIntent.putExtra("session", session);
                //跳转到新界面执行操作
                notificationIntent.putExtra(ChatActivity.Runs.notification.getKey(),
                        ChatActivity.Runs.notification.getV());
                //好友的用户信息
                notificationIntent.putExtra("userInfo_friend", userInfoFriendEntity);
                notificationIntent.putExtra("userInfo", MainApplication.getUser_2());
                // The session id doubles as request code, so each session keeps its own
                // PendingIntent; with FLAG_UPDATE_CURRENT, a second message in session 42
                // overwrites the extras of the request-42 intent.
                PendingIntent contentIntent = PendingIntent.getActivity(context, session.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Intent intent = new Intent();
                // The full-screen intent wraps an empty Intent under request code 0;
                // FLAG_CANCEL_CURRENT drops any existing PendingIntent matching it first.
                PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.mini_ico)
                    .setContent(contentView)
                    .setFullScreenIntent(
                            fullScreenPendingIntent,
                            false)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setUsesChronometer(true)
                    .setContentIntent(contentIntent)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .build();
            // Posting under the session id replaces the earlier notification of that session
            // instead of adding another.
            manager.notify(session.getId(), notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
