/*
 * TouchImageView subclass whose two constructors only pass their arguments to the parent, adding
 * no behavior of its own.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class DragImageView extends TouchImageView{

	public DragImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public DragImageView(Context context) {
		super(context);
	}
}
