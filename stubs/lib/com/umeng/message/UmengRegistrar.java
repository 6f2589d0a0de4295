/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: push is a
 * service that is not rebuilt here, and nothing goes over the network. The device's registration
 * id (device token) is made once, at random, and kept in the app's preferences, so it stays the
 * same for the installation.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UmengRegistrar {

    private static final String PREFS = "umeng_push_registration";
    private static final String KEY = "registration_id";

    private UmengRegistrar() {
    }

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
