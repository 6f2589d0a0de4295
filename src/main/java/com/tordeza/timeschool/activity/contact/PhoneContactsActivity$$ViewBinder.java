/*
 * Wires PhoneContactsActivity's views once its layout is set. bind looks up the contact list and
 * stores it in listView. It also gives the back view a debounced click listener that calls
 * backOnClick. unbind clears only listView, so the back listener stays attached to its view.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class PhoneContactsActivity$$ViewBinder<T extends PhoneContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_contacts_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.phone_contacts_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back, "method 'backOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
