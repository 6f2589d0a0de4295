/*
 * Binds the activity's progress bar field to the required view chat_show_img_progressBar, failing
 * with the field name in the message if that view is missing. Unbind sets the field back to null.
 */
package com.tordeza.timeschool.activity.chat;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ChatGestureZoomActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.chat.ChatGestureZoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chat_show_img_progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.chat_show_img_progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.progressBar = null;
    }
}
