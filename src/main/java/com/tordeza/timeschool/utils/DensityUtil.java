package com.tordeza.timeschool.utils;

import android.content.Context;

/**
 * dp and px conversions for the screen density of the given context, rounded to the nearest
 * pixel. The same rule as ViewUtil.
 */
public class DensityUtil {

    /**
     * dp to px. On a density of 2.0, 65dp gives 130px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dp. On a density of 2.0, 720px gives 360dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
