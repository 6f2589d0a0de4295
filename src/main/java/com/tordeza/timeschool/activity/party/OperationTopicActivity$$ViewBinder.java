/*
 * Wires the topic activity's web view and header title fields to its layout and routes taps on the
 * back and share menu items to backOnClick and otherOnClick. unbind clears only the two field
 * references.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class OperationTopicActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.party.OperationTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.operation_party_webview, "field 'operationPartyWebView'");
    target.operationPartyWebView = (WebView) finder.castView(view, R.id.operation_party_webview, "field 'operationPartyWebView'");
    view = finder.findRequiredView(source, R.id.main_head_title, "field 'headTitle'");
    target.headTitle = (TextView) finder.castView(view, R.id.main_head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.menu_back, "method 'backOnClick'");
    // DebouncingOnClickListener ignores repeat clicks that come too quickly after one it has
    // handled, so a double tap does not run backOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backOnClick();
      }
    });
    // Same pattern for the share menu item, whose handler opens the share dialog.
    view = finder.findRequiredView(source, R.id.menu_other, "method 'otherOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.otherOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.operationPartyWebView = null;
    target.headTitle = null;
  }
}
