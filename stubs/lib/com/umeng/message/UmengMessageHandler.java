/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: push is a
 * service that is not rebuilt here. The app extends it to build the notification of a message.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** The notification to show for a message; null leaves it to the push service's own layout. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
