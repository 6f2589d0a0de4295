/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: push is a
 * service that is not rebuilt here, and nothing goes over the network. The agent of the
 * application: enable() registers the device (its id is UmengRegistrar's), disable() stops push,
 * and it keeps the message and notification-click handlers the app sets. No message ever arrives,
 * so the handlers are not called.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private String registrationId;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent for the application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    public void enable() {
        registrationId = UmengRegistrar.getRegistrationId(context);
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /** The service counts app starts for its statistics; there is no service here, so nothing is counted. */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }
}
