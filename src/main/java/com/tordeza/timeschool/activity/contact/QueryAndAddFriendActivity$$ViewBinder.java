/*
 * Wires QueryAndAddFriendActivity's views once its layout is set. Three views are looked up and
 * stored in fields: the search text, the recommendation list and the refresh view. Seven views get
 * debounced click listeners that call the activity's handlers for refresh, back, contacts, WeChat
 * sharing, search, group creation and group search. findRequiredView throws if any of these ids is
 * missing from the layout.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class QueryAndAddFriendActivity$$ViewBinder<T extends QueryAndAddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.queryFriend_text, "field 'queryFriendEdit'");
    target.queryFriendEdit = finder.castView(view, R.id.queryFriend_text, "field 'queryFriendEdit'");
    view = finder.findRequiredView(source, R.id.query_add_friend_reommend_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.query_add_friend_reommend_listview, "field 'listView'");
    // refreshGroup is used twice: it is stored in refreView so the activity can reveal it, and its
    // click requests a fresh batch of recommendations.
    view = finder.findRequiredView(source, R.id.refreshGroup, "field 'refreView' and method 'refreshGroupOnClick'");
    target.refreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refreshGroupOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'backOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addContactsClassmate, "method 'addContactsClassmateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addContactsClassmateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addWechatClassmate, "method 'addWechatClassmateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addWechatClassmateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.queryBtn, "method 'queryOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.queryOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.create_group_btn, "method 'onCreateGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateGroupBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.search_group_btn, "method 'onSearchGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchGroupBtn();
      }
    });
  }

  /**
   * Nulls only the three stored fields; click listeners stay on their views, so the activity must
   * not use these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.queryFriendEdit = null;
    target.listView = null;
    target.refreView = null;
  }
}
