/*
 * Looks up the admin dialog's four buttons in an inflated view, stores three of them in the
 * dialog's fields and makes each click call the matching dialog handler. unbind later clears those
 * same three fields.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class GroupAdminBottomDialog$$ViewBinder<T extends GroupAdminBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so each id
    // bound here must exist in the layout passed in.
    view = finder.findRequiredView(source, R.id.cancel_admin_button, "field 'cancelAdminButton' and method 'onCancelAdminButton'");
    target.cancelAdminButton = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap posts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelAdminButton();
      }
    });
    view = finder.findRequiredView(source, R.id.add_admin_button, "field 'addAdminButton' and method 'onAddAdminButton'");
    target.addAdminButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAdminButton();
      }
    });
    view = finder.findRequiredView(source, R.id.remove_user_button, "field 'removeUserButton' and method 'onRemoveUserButton'");
    target.removeUserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveUserButton();
      }
    });
    // cancel_btn gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.cancelAdminButton = null;
    target.addAdminButton = null;
    target.removeUserButton = null;
  }
}
