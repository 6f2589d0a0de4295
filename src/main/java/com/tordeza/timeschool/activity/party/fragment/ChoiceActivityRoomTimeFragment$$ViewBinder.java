/*
 * Looks up four required TextViews by resource id in the given source and stores them in the
 * matching fields of a ChoiceActivityRoomTimeFragment; unbind sets those fields back to null. The
 * fragment's event handler writes to these fields, so bind has to run before that handler does.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ChoiceActivityRoomTimeFragment$$ViewBinder<T extends ChoiceActivityRoomTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and puts the quoted field name in its message;
    // castView then converts the View to the field's type.
    view = finder.findRequiredView(source, R.id.party_start_day_text, "field 'startDayText'");
    target.startDayText = finder.castView(view, R.id.party_start_day_text, "field 'startDayText'");
    view = finder.findRequiredView(source, R.id.party_start_time_text, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.party_start_time_text, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.party_end_time_text, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.party_end_time_text, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.party_inhour_text, "field 'inHourText'");
    target.inHourText = finder.castView(view, R.id.party_inhour_text, "field 'inHourText'");
  }

  @Override public void unbind(T target) {
    target.startDayText = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.inHourText = null;
  }
}
