/*
 * Wires UpdateGroupNameOrDesActivity to its layout: bind stores the title view and the content
 * edit field found by id in the activity, then attaches click listeners to the back and ok buttons
 * that call onBack and onOkBtn. Each id is required, so a layout without one fails at bind. unbind
 * clears the two view fields but leaves the listeners in place.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UpdateGroupNameOrDesActivity$$ViewBinder<T extends UpdateGroupNameOrDesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content_editText, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_editText, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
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
