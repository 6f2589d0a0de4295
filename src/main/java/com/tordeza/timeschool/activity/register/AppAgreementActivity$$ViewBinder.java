/*
 * Wires AppAgreementActivity's views for ButterKnife: bind looks up the web view field and
 * attaches a debounced handler that calls onBackBtn, and unbind clears the field again.
 */
package com.tordeza.timeschool.activity.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class AppAgreementActivity$$ViewBinder<T extends AppAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.agreement_webView, "field 'agreementWebView'");
    target.agreementWebView = finder.castView(view, R.id.agreement_webView, "field 'agreementWebView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackBtn();
        }
      });
  }

  /**
   * Only the field is cleared; the back button's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.agreementWebView = null;
  }
}
