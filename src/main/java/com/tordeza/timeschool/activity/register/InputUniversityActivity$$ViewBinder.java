/*
 * Connects the activity's layout views to its fields and click methods. bind looks up each
 * required view by id in the source and casts it into the matching target field. For four of those
 * views it also installs a click listener that calls back, next, selectYear or onUnivSubInput on
 * the target. unbind clears the same seven fields, and bind must run before any of those fields or
 * handlers are used.
 */
package com.tordeza.timeschool.activity.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class InputUniversityActivity$$ViewBinder<T extends InputUniversityActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is set on the view found just before
    // it.
    View view;
    // The description text names the field and method so a missing id fails with a message
    // pointing at them.
    view = finder.findRequiredView(source, R.id.register_head_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.register_head_back, "field 'mBackButton'");
    // A debouncing listener ignores clicks that arrive right after one it has handled, so a quick
    // double tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
    target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    target.mRegisterHeadTitle = finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    // The year row is a plain TextView used as a button; tapping it opens the year picker.
    view = finder.findRequiredView(source, R.id.register_year_input, "field 'txtYear' and method 'selectYear'");
    target.txtYear = finder.castView(view, R.id.register_year_input, "field 'txtYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectYear();
      }
    });
    view = finder.findRequiredView(source, R.id.register_univ_sub_input, "field 'registerUnivSubInput' and method 'onUnivSubInput'");
    target.registerUnivSubInput = finder.castView(view, R.id.register_univ_sub_input, "field 'registerUnivSubInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnivSubInput();
      }
    });
    view = finder.findRequiredView(source, R.id.register_university_input, "field 'editSchool'");
    target.editSchool = finder.castView(view, R.id.register_university_input, "field 'editSchool'");
    // The field name is used as it stands, because it must match the target's field exactly.
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = finder.castView(view, R.id.background, "field 'bacground'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.mBackButton = null;
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.txtYear = null;
    target.registerUnivSubInput = null;
    target.editSchool = null;
    target.bacground = null;
  }
}
