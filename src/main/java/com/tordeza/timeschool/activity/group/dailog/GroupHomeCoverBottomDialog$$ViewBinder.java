/*
 * Wires the cover dialog's cancel and album buttons to cancelOnClick and onAlbumButton through
 * debouncing click listeners; neither view is kept in a field, so unbind has nothing to clear.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class GroupHomeCoverBottomDialog$$ViewBinder<T extends GroupHomeCoverBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // A layout without onalbum_button makes findRequiredView fail with the quoted description.
    view = finder.findRequiredView(source, R.id.onalbum_button, "method 'onAlbumButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlbumButton();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
