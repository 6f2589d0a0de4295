/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: push is a
 * service that is not rebuilt here. The app extends it to act on a tapped notification.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called for a tapped notification whose message carries a custom payload. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
