/*
 * Vibrates the device through the Vibrator system service, either for a fixed time or by an on/off
 * pattern. VibrateTordeza vibrates only when the vibration setting is on.
 */
package com.tordeza.timeschool.utils;

import android.content.Context;
import android.os.Vibrator;

import com.tordeza.timeschool.entity.db.setting.SettingsEntity;

/**
 * 震动工具类
 */
public class VibratorUtil {

    /**
     * @param milliseconds 震动的时长，单位是毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * @param pattern  自己设置震动规则，数组中数字的意义依次是等待多久，震动多久，等待多久，震动多久......
     * @param isRepeat 是否重复震动，如果是true，震动会一直重复，直到cancel()被调用。
     */
    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When isRepeat is true the pattern loops from index 1, so the first wait runs once. For
        // example, {0,100,200,100} plays 100 on, 200 off, 100 on, then goes back to the 100 on.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }


    public static void VibrateTordeza(Context context) {
        // When the setting is on, this gives one 150 ms vibration; otherwise nothing happens.
        if (SettingsEntity.Names.vibration.getValue() == SettingsEntity.Values.on) {
            Vibrate(context, 150);
        }
    }

}
