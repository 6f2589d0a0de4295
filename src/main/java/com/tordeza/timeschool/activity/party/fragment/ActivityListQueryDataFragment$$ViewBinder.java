/*
 * Wires the query-date fragment's views for a given source. Each of the seven date radio buttons
 * is looked up, stored in its field and given a checked-change listener, and the radio group is
 * looked up and stored last. Every listener passes both the button and its new checked state to
 * onQueryDataRadioGroup, so the fragment handles checks and unchecks in one method. bind must run
 * before the fragment's init reads these fields, and unbind only clears the field references.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityListQueryDataFragment$$ViewBinder<T extends ActivityListQueryDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description when the id is absent
    // from the source, so a layout missing any of these buttons stops binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.activity_list_query_data_one_radioButton, "field 'oneRadioButton' and method 'onQueryDataRadioGroup'");
    target.oneRadioButton = finder.castView(view, R.id.activity_list_query_data_one_radioButton, "field 'oneRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_two_radioButton, "field 'twoRadioButton' and method 'onQueryDataRadioGroup'");
    target.twoRadioButton = finder.castView(view, R.id.activity_list_query_data_two_radioButton, "field 'twoRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_three_radioButton, "field 'threeRadioButton' and method 'onQueryDataRadioGroup'");
    target.threeRadioButton = finder.castView(view, R.id.activity_list_query_data_three_radioButton, "field 'threeRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_four_radioButton, "field 'fourRadioButton' and method 'onQueryDataRadioGroup'");
    target.fourRadioButton = finder.castView(view, R.id.activity_list_query_data_four_radioButton, "field 'fourRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_five_radioButton, "field 'fiveRadioButton' and method 'onQueryDataRadioGroup'");
    target.fiveRadioButton = finder.castView(view, R.id.activity_list_query_data_five_radioButton, "field 'fiveRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_six_radioButton, "field 'sixRadioButton' and method 'onQueryDataRadioGroup'");
    target.sixRadioButton = finder.castView(view, R.id.activity_list_query_data_six_radioButton, "field 'sixRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list_query_data_seven_radioButton, "field 'sevenRadioButton' and method 'onQueryDataRadioGroup'");
    target.sevenRadioButton = finder.castView(view, R.id.activity_list_query_data_seven_radioButton, "field 'sevenRadioButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQueryDataRadioGroup(p0, p1);
      }
    });
    // The group gets no listener and is only stored; each button's own listener reports the
    // selection.
    view = finder.findRequiredView(source, R.id.activity_list_query_data_radioGroup, "field 'queryDataRadioGroup'");
    target.queryDataRadioGroup = finder.castView(view, R.id.activity_list_query_data_radioGroup, "field 'queryDataRadioGroup'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views and still
    // reference the target they captured.
    target.oneRadioButton = null;
    target.twoRadioButton = null;
    target.threeRadioButton = null;
    target.fourRadioButton = null;
    target.fiveRadioButton = null;
    target.sixRadioButton = null;
    target.sevenRadioButton = null;
    target.queryDataRadioGroup = null;
  }
}
