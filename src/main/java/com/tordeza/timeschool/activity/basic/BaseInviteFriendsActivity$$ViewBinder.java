/*
 * Connects a BaseInviteFriendsActivity to its layout. bind looks up four required views by id and
 * casts them into the activity's fields. It then attaches debounced click listeners that call
 * onBackBtn and onRightBtn; unbind clears the four field references again.
 */
package com.tordeza.timeschool.activity.basic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.LetterIndexView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BaseInviteFriendsActivity$$ViewBinder<T extends BaseInviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method that needs the view, so an error raised for a
    // missing id says which binding failed.
    view = finder.findRequiredView(source, R.id.contact_list, "field 'contactList'");
    target.contactList = finder.castView(view, R.id.contact_list, "field 'contactList'");
    view = finder.findRequiredView(source, R.id.contact_list_index, "field 'listViewIndex'");
    target.listViewIndex = finder.castView(view, R.id.contact_list_index, "field 'listViewIndex'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.choose_joined_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.choose_joined_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightBtn();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.contactList = null;
    target.listViewIndex = null;
    target.headTitle = null;
    target.recyclerView = null;
  }
}
