/*
 * Binds the five text views of ActivityRoomInfoInTimeView to the views with matching ids in its
 * inflated layout, and clears them again. inject fills each field from the source; reset nulls the
 * same fields.
 */
package com.tordeza.timeschool.activity.party.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityRoomInfoInTimeView$$ViewInjector<T extends ActivityRoomInfoInTimeView> implements ButterKnife.Injector<T> {
  /**
   * Each id goes through findRequiredView, which fails with an error naming the quoted field if
   * the layout lacks that id. The found view is then cast to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
   * Drops the view references set by inject. Target code must not use these fields after a reset
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.startDayText = null;
    target.endDayText = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.inHourText = null;
  }
}
