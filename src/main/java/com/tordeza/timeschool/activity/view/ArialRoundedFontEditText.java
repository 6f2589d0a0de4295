/*
 * EditText that draws its text in the Arial Rounded Bold font, loaded from the app's assets on
 * each construction.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class ArialRoundedFontEditText extends EditText {

	public ArialRoundedFontEditText(Context context, AttributeSet attrs){
		
		super(context, attrs);
		
		super.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Arial Rounded Bold.ttf"));
	}

}
