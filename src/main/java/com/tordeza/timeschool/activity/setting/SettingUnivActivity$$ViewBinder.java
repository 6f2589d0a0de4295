/*
 * Connects SettingUnivActivity's views from the given source. Each required view is found by id,
 * cast into its field and, where the activity has a handler, given a DebouncingOnClickListener, so
 * a burst of quick taps produces a single call. The quoted text names the field and method and
 * appears in the error raised when an id is missing.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class SettingUnivActivity$$ViewBinder<T extends SettingUnivActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.univ_sub_input, "field 'registerUnivSubInput' and method 'onUnivSubInput'");
    target.registerUnivSubInput = finder.castView(view, R.id.univ_sub_input, "field 'registerUnivSubInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnivSubInput();
      }
    });
    view = finder.findRequiredView(source, R.id.university_input, "field 'editSchool'");
    target.editSchool = finder.castView(view, R.id.university_input, "field 'editSchool'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onOkBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtn();
      }
    });
    // back_btn has no field; its view is looked up only to attach onBack.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Only the three view fields are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.registerUnivSubInput = null;
    target.editSchool = null;
    target.okBtn = null;
  }
}
