/*
 * Connects the settings dialog's inflated view to the dialog's three TextView fields and its seven
 * click handlers. Each view is looked up as required, so a layout missing any of these ids fails
 * at bind time. The remove-friend button and both message-hint toggles are stored in fields and
 * also get a listener. The cancel, remove-fans, blacklist and remark buttons get only a listener.
 * Every listener is debouncing and forwards the click to the matching handler method on the
 * dialog. unbind nulls only the three fields.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedUserHomeActivity$SettingsUserStatusDialog$$ViewBinder<T extends FeedUserHomeActivity.SettingsUserStatusDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view bound here to addOrRemoveFriendBtn is the same view whose clicks go to
    // removeFriendBtnOnClick.
    view = finder.findRequiredView(source, R.id.remove_friend_btn, "field 'addOrRemoveFriendBtn' and method 'removeFriendBtnOnClick'");
    target.addOrRemoveFriendBtn = finder.castView(view, R.id.remove_friend_btn, "field 'addOrRemoveFriendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.removeFriendBtnOnClick();
      }
    });
    // The open and close hint views are both bound; the dialog constructor shows only one of them
    // at a time.
    view = finder.findRequiredView(source, R.id.open_message_hint, "field 'openMessageHint' and method 'onOpenMessageHint'");
    target.openMessageHint = finder.castView(view, R.id.open_message_hint, "field 'openMessageHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOpenMessageHint();
      }
    });
    view = finder.findRequiredView(source, R.id.close_message_hint, "field 'closeMessageHint' and method 'onCloseMessageHint'");
    target.closeMessageHint = finder.castView(view, R.id.close_message_hint, "field 'closeMessageHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCloseMessageHint();
      }
    });
    // Cancel needs no field because its handler only dismisses the dialog.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.remove_fans_btn, "method 'removeFansBtnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.removeFansBtnOnClick();
      }
    });
    // This one button both adds to and removes from the blacklist; the handler decides which from
    // the current blacklist state.
    view = finder.findRequiredView(source, R.id.add_blackList_btn, "method 'addBlackListBtnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addBlackListBtnOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_remark_name_btn, "method 'editRemarkNameBtnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.editRemarkNameBtnOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only views held in fields are cleared; views reached only through listeners need no cleanup
    // here.
    target.addOrRemoveFriendBtn = null;
    target.openMessageHint = null;
    target.closeMessageHint = null;
  }
}
