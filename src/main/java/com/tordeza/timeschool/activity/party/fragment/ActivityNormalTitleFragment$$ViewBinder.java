/*
 * Binds the title fragment's title text, settings view and back button for a given source, and
 * stores the first two in fields. Both click listeners are debouncing listeners, so rapid repeated
 * clicks run the handler once. The back button calls onBackBtn but is not stored, and unbind
 * clears only the two stored fields.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityNormalTitleFragment$$ViewBinder<T extends ActivityNormalTitleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.settings_btn, "field 'settingsBtn' and method 'onSettingsBtn'");
    target.settingsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTextView = null;
    target.settingsBtn = null;
  }
}
