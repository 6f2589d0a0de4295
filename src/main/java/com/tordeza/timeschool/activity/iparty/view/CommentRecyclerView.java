/*
 * A RecyclerView with no behavior of its own: both constructors forward to the parent, and the
 * two-argument one lets layouts inflate it.
 */
package com.tordeza.timeschool.activity.iparty.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CommentRecyclerView extends RecyclerView {
    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRecyclerView(Context context) {
        super(context);
    }


}
