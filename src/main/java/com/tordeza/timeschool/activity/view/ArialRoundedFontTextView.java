/*
 * TextView that draws its text in the Arial Rounded Bold font, loaded from the app's assets on
 * each construction.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArialRoundedFontTextView  extends TextView {

	public ArialRoundedFontTextView(Context context, AttributeSet attrs){
		
		super(context, attrs);
		super.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Arial Rounded Bold.ttf"));
	}

}
