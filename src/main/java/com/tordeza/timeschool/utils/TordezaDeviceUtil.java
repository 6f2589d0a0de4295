package com.tordeza.timeschool.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 */
public class TordezaDeviceUtil {

    /**
     * Screen width in pixels.
     */
    public static int getDeviceDISWhite(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getDeviceDISHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The device id sent with login and registration: the IMEI, or the Android id where the phone
     * gives none (no telephony, or a system that hides it).
     */
    public static String getMIEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Size of the image file as "width*height", e.g. "640*960", read from its header without
     * decoding the pixels. A file that is no image gives "-1*-1".
     */
    public static String getBitmapsizeLikeW_H(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "*" + options.outHeight;
    }
}
