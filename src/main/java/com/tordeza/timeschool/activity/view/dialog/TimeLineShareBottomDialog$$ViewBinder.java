/*
 * Connects the cancel button and the two option buttons of TimeLineShareBottomDialog to its three
 * click handlers with ButterKnife, each through a DebouncingOnClickListener that drops rapid
 * repeat taps.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeLineShareBottomDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.TimeLineShareBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each listener calls through the final target, so reusing the view variable for the next
    // lookup leaves earlier listeners untouched.
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // A missing id makes findRequiredView throw, so the layout the dialog inflates must contain
    // all three ids.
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
   * No bound fields, so nothing is cleared on unbind.
   */
  @Override public void unbind(T target) {
  }
}
