/*
 * Posts a status-bar notification for a party news item after the poster's avatar has loaded.
 * createChatOnNotification starts an asynchronous avatar load, and both the success and the
 * failure callbacks hand off to createChatOnNotifications. That method fills a custom layout and
 * registers it with the notification manager under the news item's id. Tapping the notification
 * opens the party detail screen for the item's activity id.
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
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.DateUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("NewApi")
public class PartyNewsNotification {
	public static PartyNewsNotification notification;

	/**
	 * Lazily creates the shared instance on the first call; the instance holds no per-notification
	 * state, since every value arrives as a parameter.
	 */
	public static PartyNewsNotification getInstance() {
		if (notification == null) {
			notification = new PartyNewsNotification();
		}
		return notification;
	}

	/**
	 * Builds and posts the notification from the entity; a null bitmap leaves the layout's own
	 * avatar image in place.
	 */
	private void createChatOnNotifications(PartyNewsEntity newsEntity,
			Context context, Bitmap bitmap) {
		String contentTitle = context.getString(R.string.app_name);
		String contentText = context.getString(R.string.new_unread_message);
		String intro = newsEntity.getPartyName();
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification();
		mNotification.icon = R.drawable.ico_launcher;
		mNotification.tickerText = contentTitle + " " + contentText;
		// Auto-cancel removes the notification once the user taps it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notificaction_chat_item);
		remoteViews.setTextViewText(R.id.name, newsEntity.getTitle());
		if (bitmap != null) {
			remoteViews.setImageViewBitmap(R.id.avatar, bitmap);
		}
		// The head message text view is hidden for news items, so only the title, intro and time
		// are shown.
		remoteViews.setViewVisibility(R.id.head_message_text, View.GONE);
		remoteViews.setTextViewText(R.id.intro, intro);
		remoteViews.setTextViewText(R.id.chat_time,
				DateUtil.long2ChatTime(newsEntity.getOccurTime()));

		Intent intent = new Intent(context, ActivityHomeInfoActivity.class);
		intent.putExtra("partyId", newsEntity.getActivityId());
		// The news id is used as the request code, so each news item keeps its own pending intent,
		// and FLAG_UPDATE_CURRENT refreshes the partyId extra when the same id is reused.
		PendingIntent pintent = PendingIntent.getActivity(context,
				newsEntity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification.contentView = remoteViews;
		mNotification.contentIntent = pintent;

		// Notifying again with the same id replaces the earlier notification for that news item
		// instead of adding a second one.
		mNotificationManager.notify(newsEntity.getId(), mNotification);
	}

	public void createChatOnNotification(
			final PartyNewsEntity partyNewsEntity, final Context context) {
		// The avatar is requested as a 50 dp square, converted to pixels for the device's screen
		// density.
		final int wh = ViewUtil.dip2px(context, 50);
		OSSImageDisplayUtil.loadAvatarImage(wh, wh, 100,
				partyNewsEntity.getUserId(), partyNewsEntity.getUserAvatar(),
				new ImageLoadingListener() {

					PartyNewsEntity newsEntity;
					Context context;

					// Binds the entity and context to this listener instance
					public ImageLoadingListener init(
							PartyNewsEntity partyNewsEntity, Context context) {
						this.context = context;
						this.newsEntity = partyNewsEntity;
						return this;
					}

					// The start and cancel callbacks do nothing, so a cancelled load never posts a
					// notification.
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// A failed avatar load still posts the notification, only without a
						// picture.
						createChatOnNotifications(newsEntity, context, null);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded avatar is cropped to a circle before it is placed in the
						// layout.
						loadedImage = TordezaImageUtils
								.getCircleBitmap(loadedImage);
						createChatOnNotifications(newsEntity, context,
								loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				}.init(partyNewsEntity, context));

	}

}
