/*
 * Announces that a friend request succeeded, choosing the message text from how the friendship
 * came about. When tapped, it opens ChatActivity with the new friend's session and user info. The
 * event's source decides both the text and the identity of the notification: its hint, a string
 * resource id, is also the PendingIntent request code and the notification id. As a result, one
 * notification is kept per source, and each newer one replaces the older. For local-contact
 * friends, the phone-contacts DAO is queried by mobile number to personalise the text.
 */
package com.tordeza.timeschool.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.db.dao.impl.PhoneContactsDaoImpl;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendSuccessEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.text.MessageFormat;
import java.util.Date;

public class ResponseAddFriendSuccessNotification {
    /**
     * Holds the lazily created instance returned by getInstance().
     */
    public static ResponseAddFriendSuccessNotification notification;

    public static ResponseAddFriendSuccessNotification getInstance() {
        if (notification == null) {
            notification = new ResponseAddFriendSuccessNotification();
        }

        return notification;
    }

    public void createChatOnNotification(ResponseAddFriendSuccessEvent event, Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String hint = context.getString(R.string.app_name) + " " + context.getString(R.string.new_unread_message);
        Notification notification = new Notification.Builder(context).setFullScreenIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT), false).setPriority(Notification.PRIORITY_HIGH)
                .setUsesChronometer(true).build();

        notification.icon = R.drawable.mini_ico;
        notification.tickerText = hint;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notificaction_response_add_friend_success_item);

        // The default text is the source's hint string resource, resolved through the application
        // context rather than the passed context.
        String content = MainApplication.getInstance().getString(event.getSource().getHint());

        // Only the local-contacts source overrides the default. If a contact is found by the new
        // friend's mobile number, the add text is used with {0} filled by MessageFormat; for
        // example, a local name "Li" produces the pattern with "Li" in place of {0}. If no contact
        // is found, the join text is used instead.
        if (event.getSource() == FriendEntity.Source.ADD_LOCAL_CONTACTS_FRIEND) {
            PhoneContactsEntity contactsEntity = PhoneContactsDaoImpl.getInstance().findByPhoneNumber(event.getUserInfoEntity().getMobile());
            if (contactsEntity == null) {
                content = MainApplication.getInstance().getString(R.string.user_join_local_contacts_friend);
            } else {
                content = MainApplication.getInstance().getString(R.string.user_add_local_contacts_friend);
                content = MessageFormat.format(content, contactsEntity.getLocalName());
            }

        }

        rv.setTextViewText(R.id.chat_time, TordezaDateUtil.long2ChatTime(new Date().getTime()));
        rv.setTextViewText(R.id.intro, content);
        Intent intent = new Intent(context, ChatActivity.class);
        // These three extras give ChatActivity the session, the friend, and the current user from
        // MainApplication.getUser_2().
        intent.putExtra("session", event.getSessionEntity());
        intent.putExtra("userInfo_friend", event.getUserInfoEntity());
        intent.putExtra("userInfo", MainApplication.getUser_2());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the hint resource id as the request code keeps one PendingIntent per source.
        // FLAG_UPDATE_CURRENT replaces its extras with this event's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, event.getSource().getHint(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        // This uses the same id as the request code, so a second success from the same source
        // overwrites the first notification.
        mNotificationManager.notify(event.getSource().getHint(), notification);
    }
}
