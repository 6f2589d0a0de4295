/*
 * Plain stand-in for the Pgyer crash-report SDK (com.pgyersdk.crash), which no registry serves:
 * crash reporting is a service that is not rebuilt here, and nothing goes over the network.
 * register() records the app id; crashes go to the platform's default handler as without the SDK.
 */
package com.pgyersdk.crash;

import android.content.Context;

public final class PgyCrashManager {

    private static String appId;

    private PgyCrashManager() {
    }

    public static synchronized void register(Context context, String appId) {
        PgyCrashManager.appId = appId;
    }
}
