/*
 * Binds the four display views of the invite screen to the fragment's fields and connects the
 * refuse and accept buttons to its methods. findRequiredView throws, using the description string
 * in its message, if a view id is not in the layout. unbind clears only the four view fields.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityCallInviteJoinFragment$$ViewBinder<T extends ActivityCallInviteJoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_invite_user_head_imageView, "field 'inviteUserHeadImageView'");
    target.inviteUserHeadImageView = finder.castView(view, R.id.activity_invite_user_head_imageView, "field 'inviteUserHeadImageView'");
    view = finder.findRequiredView(source, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    target.noticeTitleTextView = finder.castView(view, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    view = finder.findRequiredView(source, R.id.activity_notice_title_time_textView, "field 'noticeTitleTimeTextView'");
    target.noticeTitleTimeTextView = finder.castView(view, R.id.activity_notice_title_time_textView, "field 'noticeTitleTimeTextView'");
    view = finder.findRequiredView(source, R.id.activity_wait_time_textView, "field 'waitTimeTextView'");
    target.waitTimeTextView = finder.castView(view, R.id.activity_wait_time_textView, "field 'waitTimeTextView'");
    view = finder.findRequiredView(source, R.id.refuse_btn, "method 'onRefuseBtn'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a double tap on refuse gives one dismissal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.accept_btn, "method 'onAcceptBtn'");
    // Debouncing also keeps a double tap on accept from posting the accept request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.inviteUserHeadImageView = null;
    target.noticeTitleTextView = null;
    target.noticeTitleTimeTextView = null;
    target.waitTimeTextView = null;
  }
}
