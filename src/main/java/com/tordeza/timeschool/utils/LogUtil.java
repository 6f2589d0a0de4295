package com.tordeza.timeschool.utils;

import android.util.Log;

/**
 * 日志工具类. Every line goes to android.util.Log under the one tag "TimeSchool". A null message is
 * logged as "null".
 */
public class LogUtil {
    private static final String TAG = "TimeSchool";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs the throwable's message with its stack trace.
     */
    public static void d(Throwable tr) {
        Log.d(TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable tr) {
        Log.e(TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
