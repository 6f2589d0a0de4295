/*
 * Wires this activity's views and taps to the layout. bind looks up the list view and the title,
 * and fails if either id is absent. It then puts debounced click listeners on the home and back
 * buttons that forward to the activity's onPartyHomeBtn and onMenuBack.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityUserApplyListActivity$$ViewBinder<T extends ActivityUserApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_apply_party_listview, "field 'userApplyPartyListView'");
    target.userApplyPartyListView = finder.castView(view, R.id.user_apply_party_listview, "field 'userApplyPartyListView'");
    view = finder.findRequiredView(source, R.id.main_head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.main_head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.party_home_btn, "method 'onPartyHomeBtn'");
    // Taps that come in quick succession are dropped by the debouncing listener, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPartyHomeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onMenuBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMenuBack();
      }
    });
  }

  /**
   * Only the two view fields are cleared here; the click listeners set in bind remain on their
   * views.
   */
  @Override public void unbind(T target) {
    target.userApplyPartyListView = null;
    target.headTitle = null;
  }
}
