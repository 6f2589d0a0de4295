/*
 * Wires ApplyJoinChatGroupActivity's views. It looks up the request text field and three buttons
 * in the inflated source and stores the field on the target. Clicks on the buttons go to the
 * target's clean, back and send handlers. findRequiredView fails if any of the four ids is absent,
 * so the layout must contain all of them.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ApplyJoinChatGroupActivity$$ViewBinder<T extends ApplyJoinChatGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_join_editText, "field 'applyJoinEditText'");
    target.applyJoinEditText = finder.castView(view, R.id.apply_join_editText, "field 'applyJoinEditText'");
    view = finder.findRequiredView(source, R.id.clean_btn, "method 'onCleanBtn'");
    // The debouncing listener keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCleanBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.send_btn, "method 'onSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendBtn();
      }
    });
  }

  /**
   * Only the stored field reference is cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.applyJoinEditText = null;
  }
}
