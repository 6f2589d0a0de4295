/*
 * Connects ContactFragment's two list fields to views in the given source. bind looks each one up
 * as a required view and casts it to the field's type, StickyListHeadersListView or
 * LetterIndexView. unbind sets both fields back to null, so the fragment no longer refers to those
 * views.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.LetterIndexView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error reported when the view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.contact_list, "field 'contactList'");
    target.contactList = finder.<StickyListHeadersListView>castView(view, R.id.contact_list, "field 'contactList'");
    view = finder.findRequiredView(source, R.id.contact_list_index, "field 'listViewIndex'");
    target.listViewIndex = finder.<LetterIndexView>castView(view, R.id.contact_list_index, "field 'listViewIndex'");
  }

  @Override public void unbind(T target) {
    target.contactList = null;
    target.listViewIndex = null;
  }
}
