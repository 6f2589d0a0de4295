/*
 * Binds the chat screen's views for ButterKnife: bind looks up each required view by id, casts it
 * into ChatActivity's package-visible fields and attaches debounced click handlers. The back
 * button gets both a field and a handler. The right header button gets only a handler. unbind
 * clears the four fields.
 */
package com.tordeza.timeschool.activity.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.xlistview.XListView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so a renamed id breaks binding here.
    view = finder.findRequiredView(source, R.id.activity_chat_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.activity_chat_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.activity_chat_content, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.activity_chat_content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.chat_head_back, "field 'mHeadBackButton' and method 'back'");
    target.mHeadBackButton = finder.castView(view, R.id.chat_head_back, "field 'mHeadBackButton'");
    // DebouncingOnClickListener drops a second click that comes before the first is handled, so
    // back() does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_head_title, "field 'mHeadTitleButton'");
    target.mHeadTitleButton = finder.castView(view, R.id.chat_head_title, "field 'mHeadTitleButton'");
    view = finder.findRequiredView(source, R.id.chat_head_right, "method 'onHeadRightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onHeadRightButton();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mContentView = null;
    target.mHeadBackButton = null;
    target.mHeadTitleButton = null;
  }
}
