/*
 * Binds ChatGroupListActivity's list, title and right-button views into the target's fields, and
 * routes debounced back-button clicks to onBakcBtn. All four ids must exist in the layout, or
 * findRequiredView fails.
 */
package com.tordeza.timeschool.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ChatGroupListActivity$$ViewBinder<T extends ChatGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_group_list_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.chat_group_list_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    // rightBtn is declared as a plain View, so it is stored without a cast.
    target.rightBtn = view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBakcBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBakcBtn();
      }
    });
  }

  /**
   * Only the three fields are cleared; the back-button listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.headTitle = null;
    target.rightBtn = null;
  }
}
