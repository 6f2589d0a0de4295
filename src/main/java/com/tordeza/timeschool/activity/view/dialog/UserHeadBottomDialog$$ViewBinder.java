/*
 * Wires the cancel, camera and album buttons of UserHeadBottomDialog to its handlers with
 * debouncing ButterKnife listeners; the ids are those of the dialog_user_info_head layout the
 * dialog inflates.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserHeadBottomDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.UserHeadBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // oncamear_button leads to the dialog's onCamera callback and onalbum_button to onAlbum,
    // whatever the handler names say.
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
