/*
 * Connects the post button in the state share layout to ShareStatePopupWindow.onPostBtnClick when
 * ButterKnife binds the popup; findRequiredView throws if the layout lacks that button.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ShareStatePopupWindow$$ViewBinder<T extends ShareStatePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.feed_share_post_popup_btn, "method 'onPostBtnClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, which helps
    // keep a double tap from posting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onPostBtnClick();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
