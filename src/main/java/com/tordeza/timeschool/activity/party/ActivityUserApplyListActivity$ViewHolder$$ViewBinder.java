/*
 * Fills one list row's holder with its eight views. bind receives the row view as source, finds
 * each required id inside it and casts it to the field's declared type. A row layout that lacks
 * any of these ids therefore fails when the row is first bound rather than when the view is first
 * used. unbind nulls the same eight fields.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityUserApplyListActivity$ViewHolder$$ViewBinder<T extends ActivityUserApplyListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the holder field, so a missing-view or wrong-type error says
   * which field could not be bound; the lookups are independent, so their order does not change
   * the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head_image, "field 'userHeadImage'");
    target.userHeadImage = finder.castView(view, R.id.user_head_image, "field 'userHeadImage'");
    view = finder.findRequiredView(source, R.id.party_join_number_textview, "field 'joinNumberTextview'");
    target.joinNumberTextview = finder.castView(view, R.id.party_join_number_textview, "field 'joinNumberTextview'");
    view = finder.findRequiredView(source, R.id.party_start_number_textview, "field 'startNumberTextview'");
    target.startNumberTextview = finder.castView(view, R.id.party_start_number_textview, "field 'startNumberTextview'");
    view = finder.findRequiredView(source, R.id.party_distance_textview, "field 'distanceTextview'");
    target.distanceTextview = finder.castView(view, R.id.party_distance_textview, "field 'distanceTextview'");
    view = finder.findRequiredView(source, R.id.user_name_textview, "field 'userNameTextview'");
    target.userNameTextview = finder.castView(view, R.id.user_name_textview, "field 'userNameTextview'");
    view = finder.findRequiredView(source, R.id.user_university_textview, "field 'universityTextview'");
    target.universityTextview = finder.castView(view, R.id.user_university_textview, "field 'universityTextview'");
    view = finder.findRequiredView(source, R.id.user_party_label_linearLayout, "field 'partyLabelLinearLayout'");
    target.partyLabelLinearLayout = finder.castView(view, R.id.user_party_label_linearLayout, "field 'partyLabelLinearLayout'");
    view = finder.findRequiredView(source, R.id.item_background, "field 'itemBackground'");
    target.itemBackground = finder.castView(view, R.id.item_background, "field 'itemBackground'");
  }

  /**
   * Drops every view reference the holder has, leaving it unusable until it is bound again.
   */
  @Override public void unbind(T target) {
    target.userHeadImage = null;
    target.joinNumberTextview = null;
    target.startNumberTextview = null;
    target.distanceTextview = null;
    target.userNameTextview = null;
    target.universityTextview = null;
    target.partyLabelLinearLayout = null;
    target.itemBackground = null;
  }
}
