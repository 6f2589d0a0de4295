/*
 * Binds the accept/call notice dialog. Five views are found by id and cast into the target's
 * fields, and debounced listeners are attached to the right button, the enter-room button and the
 * call button. The right button is both stored in rightBtn and wired to onRightBtn.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityNoticeAcceptCallDialog$$ViewBinder<T extends ActivityNoticeAcceptCallDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_head_imageView, "field 'userHeadImageView'");
    // castView casts the found view to the field's declared type. If the layout uses an
    // incompatible view class, it throws with this field name in the message.
    target.userHeadImageView = finder.castView(view, R.id.user_head_imageView, "field 'userHeadImageView'");
    view = (View) finder.findRequiredView(source, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    target.noticeTitleTextView = finder.castView(view, R.id.activity_notice_title_textView, "field 'noticeTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.user_name_textView, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.user_name_textView, "field 'userNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.call_content, "field 'callContent'");
    target.callContent = finder.castView(view, R.id.call_content, "field 'callContent'");
    view = (View) finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onRightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtn();
      }
    });
    // The room and call buttons are never stored on the target. They only get listeners.
    view = (View) finder.findRequiredView(source, R.id.in_activity_room_btn, "method 'onInActivityRoomBtn'");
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
   * Nulls the five stored view fields so the dialog drops its references to the layout views. The
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.userHeadImageView = null;
    target.noticeTitleTextView = null;
    target.userNameTextView = null;
    target.callContent = null;
    target.rightBtn = null;
  }
}
