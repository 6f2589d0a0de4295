/*
 * A StretchScrollView subclass that adds nothing beyond its context-only constructor.
 */
package com.tordeza.timeschool.activity.view.scroll;

import android.content.Context;

public class LYStretchScrollView extends StretchScrollView {
    public LYStretchScrollView(Context context) {
        super(context);
    }

}
