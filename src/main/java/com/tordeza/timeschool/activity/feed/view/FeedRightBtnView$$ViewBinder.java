/*
 * Attaches the three ImageViews inside FeedRightBtnView to its fields and routes clicks on the
 * create and post images to onCreateClick and onPostClick. bind has to run after inflation; unbind
 * clears the fields.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedRightBtnView$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.view.FeedRightBtnView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The posting image only gets a field and receives no click listener.
    view = finder.findRequiredView(source, R.id.feed_right_posting, "field 'postingBtn'");
    target.postingBtn = finder.castView(view, R.id.feed_right_posting, "field 'postingBtn'");
    view = finder.findRequiredView(source, R.id.feed_right_creating, "field 'creatingBtn' and method 'onCreateClick'");
    target.creatingBtn = finder.castView(view, R.id.feed_right_creating, "field 'creatingBtn'");
    // Taps reach onCreateClick through ButterKnife's debouncing click wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.onCreateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_right_post, "field 'postBtn' and method 'onPostClick'");
    target.postBtn = finder.castView(view, R.id.feed_right_post, "field 'postBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.onPostClick();
      }
    });
  }

  /**
   * Nulls the three fields; the click listeners on the views remain.
   */
  @Override public void unbind(T target) {
    target.postingBtn = null;
    target.creatingBtn = null;
    target.postBtn = null;
  }
}
