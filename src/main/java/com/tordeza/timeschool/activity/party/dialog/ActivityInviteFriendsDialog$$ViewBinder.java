/*
 * Connects the invite-friends dialog's six buttons to its click handlers. bind looks up each view
 * by resource id in the source and attaches a DebouncingOnClickListener whose doClick calls the
 * matching method on the target. findRequiredView is used, so a layout without any one of these
 * ids makes bind throw rather than leave a button unwired. unbind has nothing to clear because no
 * view is stored on the target.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityInviteFriendsDialog$$ViewBinder<T extends ActivityInviteFriendsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup. Each listener captures the final target, so the
    // handler runs on the dialog that was bound, not on the view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.timeschool_friends_button, "method 'onTimeSchoolFriendsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeSchoolFriendsButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wechat_friends_button, "method 'onWeChatFriendsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatFriendsButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wechat_pyq_friends_button, "method 'onWeChatPyqFriendsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatPyqFriendsButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qq_friends_button, "method 'onQQFriendsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQFriendsButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qzone_friends_button, "method 'onQzoneFriendsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQzoneFriendsButton();
      }
    });
  }

  /**
   * Empty on purpose: this binder stores only listeners, never fields, so there are no references
   * on the target to drop.
   */
  @Override
  public void unbind(T target) {
  }
}
