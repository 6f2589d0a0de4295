/*
 * Wires the update-name-or-notice screen's views and buttons. bind finds the title and content
 * views in source, stores them into the target's fields, and attaches click listeners that forward
 * back and ok presses to target.onBack and target.onOkBtn. unbind nulls the two view fields only,
 * and leaves the listeners on the views.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UpdateActivityNameOrNoticeActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.party.UpdateActivityNameOrNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id named here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content_editText, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_editText, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap is not
    // forwarded twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onOkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOkBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.contentEditText = null;
  }
}
