/*
 * Attaches debouncing click listeners to the four buttons of ShareTimeSchoolBottomDialog when
 * ButterKnife.bind runs on it, each listener calling the matching target method. The
 * oncamear_button and onalbum_button ids are bound to the two share handlers here, so the share
 * layout must contain those ids or binding fails with the description string in the error.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ShareTimeSchoolBottomDialog$$ViewBinder<T extends ShareTimeSchoolBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.time_school_share_contacts_classmate, "method 'contactsClassMateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactsClassMateOnClick();
      }
    });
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
   * Nothing to clear, since no view fields are stored on the target.
   */
  @Override public void unbind(T target) {
  }
}
