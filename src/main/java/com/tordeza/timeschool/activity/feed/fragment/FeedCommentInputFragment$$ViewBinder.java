/*
 * Connects a FeedCommentInputFragment to its views. bind looks up the input frame and the layout
 * root, failing if either is absent, and stores them in the target's fields. It also puts a
 * debounced click listener on the shield view that calls the target's onCommentInputShield, and
 * unbind clears the two fields.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedCommentInputFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.fragment.FeedCommentInputFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_input_frame, "field 'feedCommentInputView'");
    target.feedCommentInputView = finder.castView(view, R.id.feed_input_frame, "field 'feedCommentInputView'");
    view = finder.findRequiredView(source, R.id.fragment_feed_input_layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.fragment_feed_input_layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.feed_comment_input_shield, "method 'onCommentInputShield'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCommentInputShield();
      }
    });
  }

  /**
   * Only the two field references are dropped here; the click listener set in bind stays on the
   * shield view.
   */
  @Override
  public void unbind(T target) {
    target.feedCommentInputView = null;
    target.layoutRoot = null;
  }
}
