/*
 * Connects UserInfoLablesActivity's label views and buttons from the given source. Each required
 * view is looked up by id and cast into its field, and where there is a handler it gets a
 * DebouncingOnClickListener, so quick repeated taps collapse into one call. The four label views
 * all route to labelsOnClick, which tells them apart by the view it receives. Back and save are
 * wired only as click targets.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserInfoLablesActivity$$ViewBinder<T extends UserInfoLablesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method if any, and appears in the error raised when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.label_content, "field 'labelContent'");
    target.labelContent = finder.castView(view, R.id.label_content, "field 'labelContent'");
    view = finder.findRequiredView(source, R.id.label_input, "field 'labelInput'");
    target.labelInput = finder.castView(view, R.id.label_input, "field 'labelInput'");
    // The tapped view p0 is passed through so labelsOnClick can act on whichever of the four
    // labels was clicked.
    view = finder.findRequiredView(source, R.id.label_approve, "field 'lableApprove' and method 'labelsOnClick'");
    target.lableApprove = finder.castView(view, R.id.label_approve, "field 'lableApprove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelsOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_one, "field 'lableOne' and method 'labelsOnClick'");
    target.lableOne = finder.castView(view, R.id.label_one, "field 'lableOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelsOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_two, "field 'lableTwo' and method 'labelsOnClick'");
    target.lableTwo = finder.castView(view, R.id.label_two, "field 'lableTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelsOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_three, "field 'labelThree' and method 'labelsOnClick'");
    target.labelThree = finder.castView(view, R.id.label_three, "field 'labelThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelsOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_hint_label, "field 'userInfoHintLabel'");
    target.userInfoHintLabel = finder.castView(view, R.id.userinfo_hint_label, "field 'userInfoHintLabel'");
    // back_btn and save_btn get no field; their views are looked up only to attach listeners.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onSaveBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
  }

  /**
   * Nulls the seven view fields; the click listeners stay attached to the views and keep their
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.labelContent = null;
    target.labelInput = null;
    target.lableApprove = null;
    target.lableOne = null;
    target.lableTwo = null;
    target.labelThree = null;
    target.userInfoHintLabel = null;
  }
}
