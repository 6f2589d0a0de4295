/*
 * Binds the party-room settings dialog. Four views are stored on the target and wired to handlers,
 * and the cancel and exit-room buttons get listeners only. Every listener is a
 * DebouncingOnClickListener, so a second tap that arrives before clicks are re-enabled is dropped
 * instead of calling the handler again.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivitySettingsBottomDialog$$ViewBinder<T extends ActivitySettingsBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message-hint views are cast to TextView because the dialog changes their visibility and
    // exposes them through getters.
    view = (View) finder.findRequiredView(source, R.id.open_message_hint, "field 'openMessageHint' and method 'onOpenMessageHint'");
    target.openMessageHint = finder.castView(view, R.id.open_message_hint, "field 'openMessageHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenMessageHint();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.close_message_hint, "field 'closeMessageHint' and method 'onCloseMessageHint'");
    target.closeMessageHint = finder.castView(view, R.id.close_message_hint, "field 'closeMessageHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMessageHint();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.update_notice_btn, "field 'updateNoticeBtn' and method 'onUpdateNotice'");
    // Assigned without castView because the field is declared as a plain View.
    target.updateNoticeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateNotice();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.update_name_btn, "field 'updateNameBtn' and method 'onUpdateName'");
    target.updateNameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtn();
      }
    });
    // onExtiRoomBtn is the handler's name as the dialog spells it, and the binder has to match it
    // exactly.
    view = (View) finder.findRequiredView(source, R.id.exit_room_btn, "method 'onExtiRoomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtiRoomBtn();
      }
    });
  }

  /**
   * Clears the four stored views. The cancel and exit-room listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.openMessageHint = null;
    target.closeMessageHint = null;
    target.updateNoticeBtn = null;
    target.updateNameBtn = null;
  }
}
