/*
 * Connects a debounced click on the start button to onActivityNoticeCreateStart. The binder stores
 * no views on the fragment, so unbind has nothing to clear.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityCallStartCreateActivityFragment$$ViewBinder<T extends ActivityCallStartCreateActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_notice_create_start_btn, "method 'onActivityNoticeCreateStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityNoticeCreateStart();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
