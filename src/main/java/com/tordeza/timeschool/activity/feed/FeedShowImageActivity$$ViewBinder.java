/*
 * Binds the two views of the single-image screen onto the activity's fields by layout id, and
 * clears both fields again on unbind.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.DragImageView;

@SuppressWarnings("ALL")
public class FeedShowImageActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.FeedShowImageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the inflated layout, and castView checks the
   * view's type; the quoted field name only appears in their error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.chat_show_img, "field 'dragImageView'");
    target.dragImageView = (DragImageView) finder.castView(view, R.id.chat_show_img, "field 'dragImageView'");
    view = (View) finder.findRequiredView(source, R.id.chat_show_img_progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.chat_show_img_progressBar, "field 'progressBar'");
  }

  /**
   * After this, both fields are null, so code that runs later must check them, as the activity's
   * load callbacks do.
   */
  @Override public void unbind(T target) {
    target.dragImageView = null;
    target.progressBar = null;
  }
}
