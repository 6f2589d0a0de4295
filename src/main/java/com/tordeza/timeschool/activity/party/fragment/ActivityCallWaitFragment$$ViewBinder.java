/*
 * Wires the call-wait fragment to its layout. bind finds each required view by id, casts it to the
 * type of the target's field and stores it there. It also gives the cancel image a debounced click
 * handler that forwards to onCancel. unbind clears the same five view fields. The cancel image is
 * not kept in any field, so unbind has nothing to clear for it.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityCallWaitFragment$$ViewBinder<T extends ActivityCallWaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the exception thrown when the id is missing from the
    // layout, so a missing view fails at bind time rather than later as a null.
    view = finder.findRequiredView(source, R.id.activity_my_user_head_imageView, "field 'userHeadImageView'");
    target.userHeadImageView = finder.castView(view, R.id.activity_my_user_head_imageView, "field 'userHeadImageView'");
    view = finder.findRequiredView(source, R.id.activity_notice_users_textView, "field 'noticeUsersTextView'");
    target.noticeUsersTextView = finder.castView(view, R.id.activity_notice_users_textView, "field 'noticeUsersTextView'");
    view = finder.findRequiredView(source, R.id.activity_join_users_textView, "field 'joinUsersTextView'");
    target.joinUsersTextView = finder.castView(view, R.id.activity_join_users_textView, "field 'joinUsersTextView'");
    view = finder.findRequiredView(source, R.id.activity_notice_users_count_textView, "field 'noticeCountTextView'");
    target.noticeCountTextView = finder.castView(view, R.id.activity_notice_users_count_textView, "field 'noticeCountTextView'");
    view = finder.findRequiredView(source, R.id.in_shield_view, "field 'shieldView'");
    target.shieldView = view;
    view = finder.findRequiredView(source, R.id.activity_notice_cancel_imageView, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userHeadImageView = null;
    target.noticeUsersTextView = null;
    target.joinUsersTextView = null;
    target.noticeCountTextView = null;
    target.shieldView = null;
  }
}
