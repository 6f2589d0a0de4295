/*
 * Wires the user-info fragment to its layout by looking up each view by resource id, storing it in
 * the matching field of the target, and attaching listeners that forward clicks and text edits to
 * the fragment's handlers. bind must run before the fragment reads any of these fields, since they
 * are only assigned here. unbind clears the same fields so the fragment no longer refers to the
 * old view tree. One container view gets a click listener but no field, so it is absent from
 * unbind.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityRoomInfoShowUserInfoFragment$$ViewBinder<T extends ActivityRoomInfoShowUserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from the layout. So a layout missing any of these ids breaks binding instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.add_and_remove_label_view, "field 'addAndRemoveLabelView' and method 'onAddAndRemoveLabelView'");
    target.addAndRemoveLabelView = finder.castView(view, R.id.add_and_remove_label_view, "field 'addAndRemoveLabelView'");
    // DebouncingOnClickListener drops clicks that arrive before the main looper runs again. A
    // quick double tap on the icon therefore toggles the label panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAndRemoveLabelView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roomInfoMembers_labels, "field 'membersLabels'");
    target.membersLabels = finder.castView(view, R.id.roomInfoMembers_labels, "field 'membersLabels'");
    view = finder.findRequiredView(source, R.id.roomInfoMembers_add_label_edit, "field 'addLabelEditText' and method 'editLabelEditOnChanged'");
    target.addLabelEditText = finder.castView(view, R.id.roomInfoMembers_add_label_edit, "field 'addLabelEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editLabelEditOnChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // Cancel and OK both call the same handler. It tells them apart by the view's id, so both ids
    // must stay bound to that one method.
    view = finder.findRequiredView(source, R.id.party_room_info_cancel_add_label_btn, "field 'cancelAddLabel' and method 'onOkAndCancelAddLabelClick'");
    target.cancelAddLabel = finder.castView(view, R.id.party_room_info_cancel_add_label_btn, "field 'cancelAddLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkAndCancelAddLabelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.party_room_info_ok_add_label_btn, "field 'okAddLabel' and method 'onOkAndCancelAddLabelClick'");
    target.okAddLabel = finder.castView(view, R.id.party_room_info_ok_add_label_btn, "field 'okAddLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkAndCancelAddLabelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.party_room_info_add_label_content, "field 'addLabelContent'");
    target.addLabelContent = finder.castView(view, R.id.party_room_info_add_label_content, "field 'addLabelContent'");
    view = finder.findRequiredView(source, R.id.activity_user_des_textView, "field 'userDesTextView'");
    target.userDesTextView = finder.castView(view, R.id.activity_user_des_textView, "field 'userDesTextView'");
    // The expel and follow handlers take no view argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.activity_expel_room_textView, "field 'outRoomTextView' and method 'onxpelRoomTextView'");
    target.outRoomTextView = finder.castView(view, R.id.activity_expel_room_textView, "field 'outRoomTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onxpelRoomTextView();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_following_textView, "field 'followingTextView' and method 'onFollowingTextView'");
    target.followingTextView = finder.castView(view, R.id.activity_following_textView, "field 'followingTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFollowingTextView();
      }
    });
    // The container around the icon runs the same toggle as the icon itself, so tapping anywhere
    // in it opens or closes the add-label panel.
    view = finder.findRequiredView(source, R.id.add_and_remove_label_content, "method 'onAddAndRemoveLabelView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAndRemoveLabelView(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.userNameTextView = null;
    target.addAndRemoveLabelView = null;
    target.membersLabels = null;
    target.addLabelEditText = null;
    target.cancelAddLabel = null;
    target.okAddLabel = null;
    target.addLabelContent = null;
    target.userDesTextView = null;
    target.outRoomTextView = null;
    target.followingTextView = null;
  }
}
