/*
 * Wires GroupHomeActivity's views. The title text and the pull-to-zoom list are looked up by id
 * and cast into the activity's fields, and the back and right buttons get debounced click
 * listeners that call onBackBtn and onRightBtn.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

public class GroupHomeActivity$$ViewBinder<T extends GroupHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.content_listView, "field 'contentListView'");
    target.contentListView = finder.castView(view, R.id.content_listView, "field 'contentListView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightBtn();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners stay on the button views and keep
   * their reference to target.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.contentListView = null;
  }
}
