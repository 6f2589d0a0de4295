/*
 * Binds the settings dialog: looks up seven views by id, casts six of them to TextView or
 * LinearLayout into the dialog's fields, and routes each view's clicks to the matching handler.
 * unbind nulls exactly those six fields and leaves the listeners attached to the views.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class GroupSettingsDialog$$ViewBinder<T extends GroupSettingsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_news_voice_button, "field 'openNewsVoice' and method 'onOpenMessageHint'");
    // castView checks the found view against the field's type and fails with the quoted
    // description on a mismatch, so changing an element's type in the layout requires changing the
    // field's type too.
    target.openNewsVoice = (TextView) finder.castView(view, R.id.open_news_voice_button, "field 'openNewsVoice'");
    // Debounced so that a rapid double tap on the toggle posts one notify request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenMessageHint();
      }
    });
    view = finder.findRequiredView(source, R.id.close_news_voice_button, "field 'closeNewsVoice' and method 'onCloseMessageHint'");
    target.closeNewsVoice = (TextView) finder.castView(view, R.id.close_news_voice_button, "field 'closeNewsVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseMessageHint();
      }
    });
    view = finder.findRequiredView(source, R.id.update_group_name_button, "field 'updateGroupName' and method 'onUpdateGroupName'");
    target.updateGroupName = (LinearLayout) finder.castView(view, R.id.update_group_name_button, "field 'updateGroupName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpdateGroupName();
      }
    });
    view = finder.findRequiredView(source, R.id.update_group_describe_button, "field 'updateGroupDescribe' and method 'onUpdateGroupDescribe'");
    target.updateGroupDescribe = (LinearLayout) finder.castView(view, R.id.update_group_describe_button, "field 'updateGroupDescribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpdateGroupDescribe();
      }
    });
    // The exit handler posts a delete-member request, so debouncing here keeps a double tap from
    // sending it twice.
    view = finder.findRequiredView(source, R.id.group_exit_button, "field 'groupExit' and method 'onGroupExitButton'");
    target.groupExit = (LinearLayout) finder.castView(view, R.id.group_exit_button, "field 'groupExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupExitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.group_dismiss_button, "field 'groupDismiss' and method 'onGroupDismissButton'");
    target.groupDismiss = (LinearLayout) finder.castView(view, R.id.group_dismiss_button, "field 'groupDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupDismissButton();
      }
    });
    // cancel_btn is looked up only to attach its click listener; no field holds it, so unbind
    // leaves it out.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  /**
   * After unbind the six fields are null, so the dialog's constructor visibility code and show()
   * must not run against an unbound target.
   */
  @Override public void unbind(T target) {
    target.openNewsVoice = null;
    target.closeNewsVoice = null;
    target.updateGroupName = null;
    target.updateGroupDescribe = null;
    target.groupExit = null;
    target.groupDismiss = null;
  }
}
