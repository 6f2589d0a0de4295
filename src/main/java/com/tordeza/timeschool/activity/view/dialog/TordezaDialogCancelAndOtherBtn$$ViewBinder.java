/*
 * Binds the layout of a dialog with a cancel button and one other button. The title and content
 * text views are stored as fields. The other button is stored, and clicking it calls otherOnClick.
 * The cancel button is not stored and only gets a listener that calls cancelOnClick. Each lookup
 * throws if its id is missing, and each stored view is cast to TextView.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class TordezaDialogCancelAndOtherBtn$$ViewBinder<T extends TordezaDialogCancelAndOtherBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_tordeza_cancel_and_other_title, "field 'title'");
    target.title = finder.castView(view, R.id.dialog_tordeza_cancel_and_other_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dialog_tordeza_cancel_and_other_content, "field 'content'");
    target.content = finder.castView(view, R.id.dialog_tordeza_cancel_and_other_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.dialog_tordeza_cancel_and_other_other, "field 'otherBtn' and method 'otherOnClick'");
    target.otherBtn = finder.castView(view, R.id.dialog_tordeza_cancel_and_other_other, "field 'otherBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.otherOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_tordeza_cancel_and_other_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
  }

  /**
   * Nulls the three stored TextViews; the cancel listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.otherBtn = null;
  }
}
