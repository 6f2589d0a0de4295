/*
 * Connects four share buttons and a cancel button in the share dialog's layout. Each share view is
 * stored in its matching field on the target and given a click listener that calls the matching
 * onShare method. R.id.cancel is not stored; it only gets a listener that calls cancelOnClick.
 * bind throws if any id is missing from source. unbind nulls the four stored fields so the target
 * stops referring to those views, but the listeners stay on the views.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class TordezaBaseShareDialog$$ViewBinder<T extends TordezaBaseShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_wechat_friend_btn, "field 'weChatFriend' and method 'onShareWeChatFriend'");
    // The field is filled during binding in the dialog's constructor, so showPyqAndQzone can hide
    // these views on any constructed dialog.
    target.weChatFriend = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareWeChatFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat_pyq_friend_btn, "field 'weChatPyqFriend' and method 'onShareWeChatPyqFriend'");
    target.weChatPyqFriend = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareWeChatPyqFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq_friend_btn, "field 'qqFriendBtn' and method 'onShareQQFriend'");
    target.qqFriendBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareQQFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone_friend_btn, "field 'qzoneFriendBtn' and method 'onShareQzoneFriend'");
    target.qzoneFriendBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareQzoneFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
  }

  /**
   * Only fields are cleared; the cancel button was never stored, so there is nothing to clear for
   * it.
   */
  @Override public void unbind(T target) {
    target.weChatFriend = null;
    target.weChatPyqFriend = null;
    target.qqFriendBtn = null;
    target.qzoneFriendBtn = null;
  }
}
