/*
 * Binds the join notice dialog. Three views are found by id and cast into the target's image and
 * text fields. The chat and call buttons get debounced listeners that call onInActivityRoomBtn and
 * onCallPhoneBtn.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityNoticeAcceptJoinDialog$$ViewBinder<T extends ActivityNoticeAcceptJoinDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_head_imageView, "field 'userHeadIamgeView'");
    target.userHeadIamgeView = finder.castView(view, R.id.user_head_imageView, "field 'userHeadIamgeView'");
    // This id is user_name_textview with a lower-case v. It is a different resource from the
    // user_name_textView used by the call dialog.
    view = (View) finder.findRequiredView(source, R.id.user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.user_name_textview, "field 'userNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    target.noticeTitleTextView = finder.castView(view, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.chat_btn, "method 'onInActivityRoomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInActivityRoomBtn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.call_phone_btn, "method 'onCallPhoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneBtn();
      }
    });
  }

  /**
   * Only the three stored fields are nulled, because the two buttons were never stored on the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.userHeadIamgeView = null;
    target.userNameTextView = null;
    target.noticeTitleTextView = null;
  }
}
