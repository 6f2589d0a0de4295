/*
 * Binds the five text views of the time fragment by resource id into the target's fields, and
 * clears them again on unbind. bind must run before the fragment fills these views in its event
 * handler.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityRoomTimeFragment$$ViewBinder<T extends ActivityRoomTimeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails with the quoted field name instead of leaving
   * a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.party_start_day_text, "field 'startDayText'");
    target.startDayText = finder.castView(view, R.id.party_start_day_text, "field 'startDayText'");
    view = finder.findRequiredView(source, R.id.party_end_day_text, "field 'endDayText'");
    target.endDayText = finder.castView(view, R.id.party_end_day_text, "field 'endDayText'");
    view = finder.findRequiredView(source, R.id.party_start_time_text, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.party_start_time_text, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.party_end_time_text, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.party_end_time_text, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.party_inhour_text, "field 'inHourText'");
    target.inHourText = finder.castView(view, R.id.party_inhour_text, "field 'inHourText'");
  }

  /**
   * After this, an event that reaches the fragment would find null views.
   */
  @Override public void unbind(T target) {
    target.startDayText = null;
    target.endDayText = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.inHourText = null;
  }
}
