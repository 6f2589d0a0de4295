/*
 * Attaches UserActivityHomeFragment's title text, two header buttons and pull-to-zoom list to
 * views found by id, and sends clicks on the right and back buttons to the fragment's handlers.
 * bind must run once the view tree exists, and unbind later clears the same four fields.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

public class UserActivityHomeFragment$$ViewBinder<T extends UserActivityHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title_text, "field 'headTitleText'");
    target.headTitleText = finder.castView(view, R.id.head_title_text, "field 'headTitleText'");
    // findRequiredView fails with the quoted description if the id is missing, so the layout ids
    // and the fragment fields must stay in step.
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onRightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRightBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.head_back_btn, "field 'headBackBtn' and method 'onBackBtn'");
    target.headBackBtn = finder.castView(view, R.id.head_back_btn, "field 'headBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.user_activity_home_listView, "field 'homeListView'");
    target.homeListView = finder.castView(view, R.id.user_activity_home_listView, "field 'homeListView'");
  }

  /**
   * Clearing the fields lets the fragment let go of its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.headTitleText = null;
    target.rightBtn = null;
    target.headBackBtn = null;
    target.homeListView = null;
  }
}
