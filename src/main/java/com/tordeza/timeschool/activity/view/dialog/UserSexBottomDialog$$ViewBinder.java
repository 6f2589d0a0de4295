/*
 * Binds cancel and the two option buttons of UserSexBottomDialog with debouncing ButterKnife
 * listeners; the dialog reuses the dialog_user_info_head layout, so the ids are that layout's
 * camera and album buttons.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserSexBottomDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.UserSexBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // oncamear_button carries the 男 label the dialog sets and leads to listener.man;
    // onalbum_button carries 女 and leads to woman.
    view = finder.findRequiredView(source, R.id.oncamear_button, "method 'weChatCLasmateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weChatCLasmateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.onalbum_button, "method 'weChatFriendOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weChatFriendOnClick();
      }
    });
  }

  /**
   * Empty because only listeners are bound.
   */
  @Override public void unbind(T target) {
  }
}
