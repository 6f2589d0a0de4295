package com.tordeza.timeschool.utils;

import android.content.Context;

/**
 * dp and px conversions for the screen density of the given context, rounded to the nearest
 * pixel.
 */
public class ViewUtil {

    /**
     * dp to px. On a density of 3.0, 10dp gives 30px and 14.5dp gives 44px (43.5 rounded up).
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dp. On a density of 3.0, 1080px gives 360dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
