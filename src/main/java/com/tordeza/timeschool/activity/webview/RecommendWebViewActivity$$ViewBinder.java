/*
 * Connects a RecommendWebViewActivity to its layout. bind finds the web view and title by id,
 * casts them into the activity's fields, and sends clicks on the back menu to backOnClick. unbind
 * clears the two fields. findRequiredView fails with the given description when an id is missing,
 * so the layout must already be set.
 */
package com.tordeza.timeschool.activity.webview;

import android.view.View;

import com.tordeza.timeschool.R;

public class RecommendWebViewActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.webview.RecommendWebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.operation_party_webview, "field 'operationPartyWebView'");
    target.operationPartyWebView = finder.castView(view, R.id.operation_party_webview, "field 'operationPartyWebView'");
    view = finder.findRequiredView(source, R.id.main_head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.main_head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.menu_back, "method 'backOnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backOnClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // After unbind, reading either view field gives null.
    target.operationPartyWebView = null;
    target.headTitle = null;
  }
}
