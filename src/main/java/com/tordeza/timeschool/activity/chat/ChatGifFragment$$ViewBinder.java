/*
 * Binds the fragment's chatGifListView field to the required view input_chat_gif_listview, raising
 * an error that names the field if the view is absent. Unbind sets the field back to null.
 */
package com.tordeza.timeschool.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

import org.lucasr.twowayview.widget.TwoWayView;

public class ChatGifFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.chat.ChatGifFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.input_chat_gif_listview, "field 'chatGifListView'");
        target.chatGifListView = finder.castView(view, R.id.input_chat_gif_listview, "field 'chatGifListView'");
    }

    @Override
    public void unbind(T target) {
        target.chatGifListView = null;
    }
}
