/*
 * Binds the wheel and label views of the year-picker dialog with ButterKnife. bind finds each view
 * by id, casts it into the target's fields, and routes ok_btn clicks to onOkBtn through a
 * debouncing listener. unbind nulls the two fields, but the ok button's listener is left attached.
 */
package com.tordeza.timeschool.activity.register.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

public class UnivYearSelectDialogFragment$$ViewBinder<T extends UnivYearSelectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.year_wheelView, "field 'yearWheelView'");
    target.yearWheelView = (WheelView) finder.castView(view, R.id.year_wheelView, "field 'yearWheelView'");
    view = (View) finder.findRequiredView(source, R.id.item_text, "field 'itemText'");
    target.itemText = (TextView) finder.castView(view, R.id.item_text, "field 'itemText'");
    view = (View) finder.findRequiredView(source, R.id.ok_btn, "method 'onOkBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.yearWheelView = null;
    target.itemText = null;
  }
}
