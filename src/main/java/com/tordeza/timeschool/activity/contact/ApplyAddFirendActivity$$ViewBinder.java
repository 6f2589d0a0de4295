/*
 * Connects an ApplyAddFirendActivity target to its layout when bind runs. The
 * apply_add_friend_text view is looked up as a required view, cast and stored in the target's
 * field. The back, clean and send views get debouncing click listeners that call onBackClick,
 * onCleanClick and onSendClick. unbind clears only the text field, and the listeners stay on their
 * views.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ApplyAddFirendActivity$$ViewBinder<T extends ApplyAddFirendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_add_friend_text, "field 'applyAddFriendText'");
    target.applyAddFriendText = finder.castView(view, R.id.apply_add_friend_text, "field 'applyAddFriendText'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // Each listener comes from the library's debouncing listener, which ignores further clicks on
    // bound views until the pending re-enable has run, so a fast double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.clean, "method 'onCleanClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.applyAddFriendText = null;
  }
}
