/*
 * Fills a vertical LinearLayout with rows of rounded, single-line text labels for a fixed list of
 * strings. A new horizontal row starts once the text widths added to the current row reach 240.
 * Each width is measured with a bare Paint, so padding, margins and the TextView's own text size
 * are not counted.
 */
package com.tordeza.timeschool.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.timeschool.activity.drawable.RoundDrawable;

public class CustomGridView {

    @SuppressLint("NewApi")
    public static void setGridToLinearLayout(Context context, LinearLayout linearLayout) {
        String[] strings = {"q23", "aw3rw3r", "ar3fa23ra23r", "a23raw3r", "atawrawr", "aw3raw3raweraeg", "asfawef243fa23", "afwe3a23f", "af23frf"};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int viewWidth = 0;
        LinearLayout lay = null;
        LinearLayout linearLayout1 = linearLayout;
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        // Starting far above 240 makes the first loop pass open the first row.
        int maxWidth = 65536;
        for (String e : strings) {
            Rect textBounds = new Rect();
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setText(e);
            textView.setTextColor(Color.rgb(0, 153, 204));
            textView.setPadding(15, 10, 15, 10);
            RoundDrawable drawable = new RoundDrawable(Color.rgb(0, 153, 204));
            // setBackground needs API 16, which is why NewApi is suppressed on the method.
            textView.setBackground(drawable);
            paint.getTextBounds(e, 0, e.length(), textBounds);
            // Measured with the Paint's default text size, not the TextView's.
            viewWidth = textBounds.width();
            // The check comes before the label is added, so a row can pass 240. For example, with
            // widths 100, 150 and 60, the first two share a row (total 250) and the third opens a
            // new one.
            if (maxWidth >= 240) {
                maxWidth = 0;
                lay = new LinearLayout(context);
                lay.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 20);
                linearLayout1.addView(lay, params);
            }

            if (lay != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 20, 0);
                lay.addView(textView, params);
                maxWidth = maxWidth + viewWidth;
                Log.i("offset", maxWidth + "");
                // Before a layout pass the measured width is still 0, so this logs 0.
                Log.i("tv", textView.getMeasuredWidth() + "");
            }
            Log.i("width", viewWidth + "");
        }
    }
}
