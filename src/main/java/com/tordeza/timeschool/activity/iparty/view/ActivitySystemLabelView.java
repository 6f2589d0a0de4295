/*
 * Builds a label in code with the system-label background drawable, black text from a color state
 * list and the given string; its single constructor takes no AttributeSet, so it cannot be
 * inflated from XML.
 */
package com.tordeza.timeschool.activity.iparty.view;

import android.content.Context;
import android.widget.TextView;

import com.tordeza.timeschool.R;

public class ActivitySystemLabelView extends TextView {
    public ActivitySystemLabelView(Context context, String label) {
        super(context);
        setBackgroundResource(R.drawable.shape_activity_system_label);
        setTextColor(context.getResources().getColorStateList(R.color.tordeza_black));
        setText(label);
    }
}
