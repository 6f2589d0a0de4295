/*
 * Connects the two buttons in the chat image dialog's layout to the dialog's handlers. bind finds
 * each required view in source and gives it a debouncing click listener that calls the matching
 * method on the target. No field is assigned, so unbind has nothing to clear.
 */
package com.tordeza.timeschool.activity.chat.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ChatImageDialog$$ViewBinder<T extends ChatImageDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the handler, for use in the error raised when the required view
    // is missing from source.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onOptionCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOptionCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_favorite_btn, "method 'onAddFavoriteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddFavoriteClick();
      }
    });
  }

  /**
   * Empty because bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
