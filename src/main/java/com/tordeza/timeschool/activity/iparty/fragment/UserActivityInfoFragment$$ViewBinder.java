/*
 * Wires the info fragment's layout to its fields and click handlers for ButterKnife. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and stores it on
 * the target. For three clickable areas it also installs a debouncing listener that forwards the
 * tap to a method of the target. findRequiredView throws when an id is absent, so the inflated
 * layout must contain every id used here. unbind clears the thirteen view fields so the fragment
 * drops its view references. The listeners stay attached to the views themselves.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.liangfeizc.flowlayout.FlowLayout;

public class UserActivityInfoFragment$$ViewBinder<T extends UserActivityInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message, so it names the field that could
    // not be bound.
    view = finder.findRequiredView(source, R.id.add_zan_imageView, "field 'addZanImageView'");
    target.addZanImageView = finder.castView(view, R.id.add_zan_imageView, "field 'addZanImageView'");
    view = finder.findRequiredView(source, R.id.add_zan_textView, "field 'addZanTextView'");
    target.addZanTextView = finder.castView(view, R.id.add_zan_textView, "field 'addZanTextView'");
    view = finder.findRequiredView(source, R.id.user_activity_join_count_textView, "field 'joinCountTextView'");
    target.joinCountTextView = finder.castView(view, R.id.user_activity_join_count_textView, "field 'joinCountTextView'");
    view = finder.findRequiredView(source, R.id.user_activity_friend_two_imageView, "field 'friendTwoImageView'");
    target.friendTwoImageView = finder.castView(view, R.id.user_activity_friend_two_imageView, "field 'friendTwoImageView'");
    view = finder.findRequiredView(source, R.id.user_activity_friend_three_imageView, "field 'friendThreeImageView'");
    target.friendThreeImageView = finder.castView(view, R.id.user_activity_friend_three_imageView, "field 'friendThreeImageView'");
    view = finder.findRequiredView(source, R.id.user_activity_friend_one_imageView, "field 'friendOneImageView'");
    target.friendOneImageView = finder.castView(view, R.id.user_activity_friend_one_imageView, "field 'friendOneImageView'");
    view = finder.findRequiredView(source, R.id.user_activity_friend_count_textView, "field 'friendCountTextView'");
    target.friendCountTextView = finder.castView(view, R.id.user_activity_friend_count_textView, "field 'friendCountTextView'");
    view = finder.findRequiredView(source, R.id.user_activity_friend_none_textView, "field 'friendNoneTextView'");
    target.friendNoneTextView = finder.castView(view, R.id.user_activity_friend_none_textView, "field 'friendNoneTextView'");
    // One view here backs both a field and a click method, so the lookup message names both, while
    // the cast message names only the field.
    view = finder.findRequiredView(source, R.id.setting_user_label_btn, "field 'settingUserLabelBtn' and method 'onSettingsLabel'");
    target.settingUserLabelBtn = finder.castView(view, R.id.setting_user_label_btn, "field 'settingUserLabelBtn'");
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap does not open the
    // label settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // target is final so the anonymous listener can capture it. The call runs the fragment's
        // handler, which reads the fragment's stored entity.
        target.onSettingsLabel();
      }
    });
    view = finder.findRequiredView(source, R.id.user_label_flowLayout, "field 'userLabelFlowLayout'");
    target.userLabelFlowLayout = finder.castView(view, R.id.user_label_flowLayout, "field 'userLabelFlowLayout'");
    view = finder.findRequiredView(source, R.id.user_label_textView, "field 'userLabelTextView'");
    target.userLabelTextView = finder.castView(view, R.id.user_label_textView, "field 'userLabelTextView'");
    view = finder.findRequiredView(source, R.id.label_content_lineLayout, "field 'labelContentLineLayout'");
    target.labelContentLineLayout = finder.castView(view, R.id.label_content_lineLayout, "field 'labelContentLineLayout'");
    // This layout starts disabled in the fragment and is enabled only for the user's own profile,
    // so this listener fires only in that case.
    view = finder.findRequiredView(source, R.id.user_activity_friend_count_relativeLayout, "field 'friendCountRelativeLayout' and method 'onFriendCountRelativeLayout'");
    target.friendCountRelativeLayout = finder.castView(view, R.id.user_activity_friend_count_relativeLayout, "field 'friendCountRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFriendCountRelativeLayout();
      }
    });
    // The like area has no field, only a click method, so it is looked up but never cast or
    // stored. For the same reason unbind does not clear it.
    view = finder.findRequiredView(source, R.id.add_zan_content, "method 'onAddZanContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAddZanContent();
      }
    });
  }

  /**
   * Only fields are nulled here. The listeners installed in bind remain on the views until those
   * views are discarded.
   */
  @Override public void unbind(T target) {
    target.addZanImageView = null;
    target.addZanTextView = null;
    target.joinCountTextView = null;
    target.friendTwoImageView = null;
    target.friendThreeImageView = null;
    target.friendOneImageView = null;
    target.friendCountTextView = null;
    target.friendNoneTextView = null;
    target.settingUserLabelBtn = null;
    target.userLabelFlowLayout = null;
    target.userLabelTextView = null;
    target.labelContentLineLayout = null;
    target.friendCountRelativeLayout = null;
  }
}
