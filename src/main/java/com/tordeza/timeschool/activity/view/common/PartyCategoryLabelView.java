/*
 * A Button styled in its constructor as a one-line category label. It has 13sp white text centred
 * vertically, a selector background, a 30dp height and 14.5dp padding on the left and right, with
 * each dp size turned into pixels by ViewUtil.dip2px.
 */
package com.tordeza.timeschool.activity.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ViewUtil;

public class PartyCategoryLabelView extends Button{

	public PartyCategoryLabelView(Context context) {
		// Passes null attributes to the two-argument constructor, so labels created in code get
		// the same styling as labels inflated from XML.
		this(context,null);
		
	}

	public PartyCategoryLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(13f);
		setBackgroundResource(R.drawable.selector_timeline_label_one);
		setTextColor(getResources().getColor(R.color.white));
		setHeight(ViewUtil.dip2px(context, 30));
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(ViewUtil.dip2px(context, 14.5f), 0, ViewUtil.dip2px(context, 14.5f), 0);
		setSingleLine(true);
	}
}
