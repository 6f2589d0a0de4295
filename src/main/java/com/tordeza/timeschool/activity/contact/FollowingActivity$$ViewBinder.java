/*
 * Binds FollowingActivity's views to a source. bind looks up the following list view, casts it
 * into the target's followingListView field, and routes clicks on the back menu view through a
 * debouncing listener to menuBackOnClick. unbind nulls the field.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FollowingActivity$$ViewBinder<T extends FollowingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.following_listView, "field 'followingListView'");
    target.followingListView = finder.castView(view, R.id.following_listView, "field 'followingListView'");
    // findRequiredView fails the bind when the back view is missing, even though only its click
    // handler is used.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'menuBackOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuBackOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.followingListView = null;
  }
}
