/*
 * Connects the chat fragment to its layout: bind finds the required chat_listView view in the
 * source and assigns it to the fragment's chatListView field, and unbind sets that field back to
 * null.
 */
package com.tordeza.timeschool.activity.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ChatListFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.chat.ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_listView, "field 'chatListView'");
    target.chatListView = finder.castView(view, R.id.chat_listView, "field 'chatListView'");
  }

  @Override public void unbind(T target) {
    target.chatListView = null;
  }
}
