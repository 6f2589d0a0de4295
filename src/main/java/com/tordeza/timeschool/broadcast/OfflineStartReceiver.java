/*
 * Responds to whatever broadcast it is registered for by logging the action and calling
 * MainApplication.startOfflineMessage.
 */
package com.tordeza.timeschool.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tordeza.timeschool.activity.MainApplication;

public class OfflineStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OfflineStartReceiver", intent.getAction());
        // Prefers the application instance as the context, and falls back to the receiver's
        // context when there is none.
        if (MainApplication.getInstance() != null){
            MainApplication.startOfflineMessage(MainApplication.getInstance());
        }else {
            MainApplication.startOfflineMessage(context);
        }
    }
}
