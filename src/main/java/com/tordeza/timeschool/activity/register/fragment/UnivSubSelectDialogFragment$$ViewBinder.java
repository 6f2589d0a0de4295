/*
 * Binds the wheel and label views of the department-picker dialog with ButterKnife. bind finds
 * each view by id, casts it into the target's fields, and routes ok_btn clicks to onOkBtn through
 * a debouncing listener. unbind nulls the two fields, but the ok button's listener is left
 * attached.
 */
package com.tordeza.timeschool.activity.register.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

public class UnivSubSelectDialogFragment$$ViewBinder<T extends UnivSubSelectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sub_wheelView, "field 'subWheelView'");
    target.subWheelView = (WheelView) finder.castView(view, R.id.sub_wheelView, "field 'subWheelView'");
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
    target.subWheelView = null;
    target.itemText = null;
  }
}
