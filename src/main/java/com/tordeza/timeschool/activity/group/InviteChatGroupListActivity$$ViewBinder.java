/*
 * Wires InviteChatGroupListActivity to its layout views: bind finds the list and title views by id
 * and stores them in the activity's fields, then attaches click listeners to the back and right
 * buttons that call onBakcBtn and onRightBtn. Each lookup uses findRequiredView, so a layout
 * without any one of these ids fails during bind.
 */
package com.tordeza.timeschool.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InviteChatGroupListActivity$$ViewBinder<T extends InviteChatGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_group_list_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.chat_group_list_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBakcBtn'");
    // The debouncing listener keeps a quick run of repeated taps from calling the handler once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBakcBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRightBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared here; the click listeners stay attached to their views.
    target.recyclerView = null;
    target.headTitle = null;
  }
}
