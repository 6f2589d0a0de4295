/*
 * Binds the member-info view's widgets and input handlers from its inflated layout. inject looks
 * up each id under source, casts it to the target field's type and stores it. It sends the two
 * toggle areas to onAddAndRemoveLabelView and both panel buttons to onOkAndCancelAddLabelClick,
 * which tells them apart by view id. Typing in the label box calls editLabelEditOnChanged. reset
 * clears the stored fields but leaves the listeners attached.
 */
package com.tordeza.timeschool.activity.party.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityRoomInfoShowUserInfoView$$ViewInjector<T extends ActivityRoomInfoShowUserInfoView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here, and the
   * quoted description names the field or method in the error. The lambdas read the final target,
   * so every handler calls the instance that was injected.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.add_and_remove_label_view, "field 'addAndRemoveLabelView' and method 'onAddAndRemoveLabelView'");
    target.addAndRemoveLabelView = finder.castView(view, R.id.add_and_remove_label_view, "field 'addAndRemoveLabelView'");
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot toggle the label
    // panel twice in one go.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddAndRemoveLabelView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.roomInfoMembers_labels, "field 'membersLabels'");
    target.membersLabels = finder.castView(view, R.id.roomInfoMembers_labels, "field 'membersLabels'");
    view = finder.findRequiredView(source, R.id.roomInfoMembers_add_label_edit, "field 'addLabelEditText' and method 'editLabelEditOnChanged'");
    // The watcher is attached through TextView, which EditText extends, so the same view serves as
    // field and watcher host.
    target.addLabelEditText = finder.castView(view, R.id.roomInfoMembers_add_label_edit, "field 'addLabelEditText'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Fires on every edit, including setText calls made in code, so the OK and cancel buttons
        // swap as the text goes between empty and non-empty.
        @Override
        public void onTextChanged(
          CharSequence p0, 
          int p1, 
          int p2, 
          int p3
        ) {
          target.editLabelEditOnChanged();
        }

        // Only onTextChanged is bound, so the other two callbacks are left empty.
        @Override
        public void beforeTextChanged(
          CharSequence p0, 
          int p1, 
          int p2, 
          int p3
        ) {
        }

        @Override
        public void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // Cancel and OK share one handler, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.party_room_info_cancel_add_label_btn, "field 'cancelAddLabel' and method 'onOkAndCancelAddLabelClick'");
    target.cancelAddLabel = finder.castView(view, R.id.party_room_info_cancel_add_label_btn, "field 'cancelAddLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOkAndCancelAddLabelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.party_room_info_ok_add_label_btn, "field 'okAddLabel' and method 'onOkAndCancelAddLabelClick'");
    target.okAddLabel = finder.castView(view, R.id.party_room_info_ok_add_label_btn, "field 'okAddLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOkAndCancelAddLabelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.party_room_info_add_label_content, "field 'addLabelContent'");
    target.addLabelContent = finder.castView(view, R.id.party_room_info_add_label_content, "field 'addLabelContent'");
    view = finder.findRequiredView(source, R.id.activity_user_des_textView, "field 'userDesTextView'");
    target.userDesTextView = finder.castView(view, R.id.activity_user_des_textView, "field 'userDesTextView'");
    view = finder.findRequiredView(source, R.id.activity_expel_room_textView, "field 'outRoomTextView'");
    target.outRoomTextView = finder.castView(view, R.id.activity_expel_room_textView, "field 'outRoomTextView'");
    view = finder.findRequiredView(source, R.id.activity_following_textView, "field 'followingTextView'");
    target.followingTextView = finder.castView(view, R.id.activity_following_textView, "field 'followingTextView'");
    // This id gets a click listener but no field, and gives a second tap target for the same
    // toggle as the icon above.
    view = finder.findRequiredView(source, R.id.add_and_remove_label_content, "method 'onAddAndRemoveLabelView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddAndRemoveLabelView(p0);
        }
      });
  }

  /**
   * Only the injected fields are nulled; the click and text listeners stay on the views they were
   * set on.
   */
  @Override public void reset(T target) {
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
