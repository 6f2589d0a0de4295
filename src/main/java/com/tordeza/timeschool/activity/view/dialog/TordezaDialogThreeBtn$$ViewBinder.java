/*
 * Wires a TordezaDialogThreeBtn to its layout. bind finds the title and content views and the
 * three button views by id and casts each into its field. It sends taps on the buttons to
 * onOneBtnClick, onTwoBtnClick and onThreeBtnClick through debouncing listeners. unbind nulls all
 * five fields so the dialog stops referencing the views.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TordezaDialogThreeBtn$$ViewBinder<T extends TordezaDialogThreeBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from source, so the layout must hold all five
    // views; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.dialog_tordeza_suer_title, "field 'title'");
    target.title = finder.castView(view, R.id.dialog_tordeza_suer_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dialog_tordeza_suer_content, "field 'content'");
    target.content = finder.castView(view, R.id.dialog_tordeza_suer_content, "field 'content'");
    // The same view object is used for the cast and for the listener, so oneBtn is both a bound
    // field and a click target.
    view = finder.findRequiredView(source, R.id.dialog_tordeza_one_btn, "field 'oneBtn' and method 'onOneBtnClick'");
    target.oneBtn = finder.castView(view, R.id.dialog_tordeza_one_btn, "field 'oneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOneBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_tordeza_two_btn, "field 'twoBtn' and method 'onTwoBtnClick'");
    target.twoBtn = finder.castView(view, R.id.dialog_tordeza_two_btn, "field 'twoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTwoBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_tordeza_three_btn, "field 'threeBtn' and method 'onThreeBtnClick'");
    target.threeBtn = finder.castView(view, R.id.dialog_tordeza_three_btn, "field 'threeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onThreeBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.oneBtn = null;
    target.twoBtn = null;
    target.threeBtn = null;
  }
}
