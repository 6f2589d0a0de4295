/*
 * Wires a TordezaDialogSureBtn to its inflated layout. bind finds the title, content and button
 * views by id, casts each into the dialog's matching field, and sends button taps to suerOnClick
 * through a debouncing listener. unbind clears the three fields so the dialog no longer holds the
 * views.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TordezaDialogSureBtn$$ViewBinder<T extends TordezaDialogSureBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // member in that error message.
    view = finder.findRequiredView(source, R.id.dialog_tordeza_suer_title, "field 'title'");
    target.title = finder.castView(view, R.id.dialog_tordeza_suer_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dialog_tordeza_suer_content, "field 'content'");
    target.content = finder.castView(view, R.id.dialog_tordeza_suer_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.dialog_tordeza_suer_btn, "field 'sureButton' and method 'suerOnClick'");
    target.sureButton = finder.castView(view, R.id.dialog_tordeza_suer_btn, "field 'sureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.suerOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.sureButton = null;
  }
}
