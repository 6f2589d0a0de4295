/*
 * Binds the label-settings screen's views for SettingActivityTypeUserLabelActivity. bind looks up
 * the two flow layouts, the title, the hint text, the label input and the add button, and casts
 * each one into the activity's fields. It also connects three handlers: text changes in the input
 * go to onLabelEditText, and debounced clicks on the add and back buttons go to onAddLabelBtn and
 * onHeadBackBtn. unbind nulls the six fields.
 */
package com.tordeza.timeschool.activity.iparty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.liangfeizc.flowlayout.FlowLayout;

public class SettingActivityTypeUserLabelActivity$$ViewBinder<T extends SettingActivityTypeUserLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_activity_type_user_label_flowLayout, "field 'usrLabelFlowLayout'");
    target.usrLabelFlowLayout = finder.castView(view, R.id.setting_activity_type_user_label_flowLayout, "field 'usrLabelFlowLayout'");
    view = finder.findRequiredView(source, R.id.system_choice_label_flowLayout, "field 'choiceLabelFlowLayout'");
    target.choiceLabelFlowLayout = finder.castView(view, R.id.system_choice_label_flowLayout, "field 'choiceLabelFlowLayout'");
    view = finder.findRequiredView(source, R.id.head_title_text, "field 'headTitleText'");
    target.headTitleText = finder.castView(view, R.id.head_title_text, "field 'headTitleText'");
    view = finder.findRequiredView(source, R.id.add_label_hint_textView, "field 'addLabelHintTextView'");
    target.addLabelHintTextView = finder.castView(view, R.id.add_label_hint_textView, "field 'addLabelHintTextView'");
    // The same looked-up view is used twice, once for the field and once for the listener, which
    // is why the description mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.label_editText, "field 'labelEditText' and method 'onLabelEditText'");
    target.labelEditText = finder.castView(view, R.id.label_editText, "field 'labelEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
        target.onLabelEditText(p0);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    // The add button is both stored, so the activity can toggle whether it is clickable, and given
    // the click handler.
    view = finder.findRequiredView(source, R.id.add_label_btn, "field 'addLabelBtn' and method 'onAddLabelBtn'");
    target.addLabelBtn = finder.castView(view, R.id.add_label_btn, "field 'addLabelBtn'");
    // DebouncingOnClickListener drops clicks that arrive too close together, which keeps a double
    // tap from sending two add requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAddLabelBtn();
      }
    });
    // The back button has no field. It only gets a click handler, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.head_back_btn, "method 'onHeadBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHeadBackBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.usrLabelFlowLayout = null;
    target.choiceLabelFlowLayout = null;
    target.headTitleText = null;
    target.addLabelHintTextView = null;
    target.labelEditText = null;
    target.addLabelBtn = null;
  }
}
