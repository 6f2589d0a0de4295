/*
 * Connects the activity's list view field and its back button. bind looks up both views, stores
 * the list in the target, and gives the button a debouncing listener that calls backBtnOnClick.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class NewsFriendActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.contact.NewsFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_friend_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.news_friend_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backBtnOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtnOnClick();
        }
      });
  }

  /**
   * Only the list reference is cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
  }
}
