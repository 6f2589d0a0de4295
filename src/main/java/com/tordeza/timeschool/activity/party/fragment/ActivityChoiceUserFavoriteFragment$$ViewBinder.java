/*
 * Connects the favorite-users fragment to its layout. bind stores the flow layout and the count
 * text view in the target, and a debounced click on the surrounding row calls
 * onUserFavoriteLineLayout. unbind clears those two fields; the row itself is not kept in a field.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.liangfeizc.flowlayout.FlowLayout;

public class ActivityChoiceUserFavoriteFragment$$ViewBinder<T extends ActivityChoiceUserFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at bind time, with this text naming the field.
    view = finder.findRequiredView(source, R.id.choice_user_favorite_flowLayout, "field 'usersFlowLayout'");
    target.usersFlowLayout = finder.castView(view, R.id.choice_user_favorite_flowLayout, "field 'usersFlowLayout'");
    view = finder.findRequiredView(source, R.id.choice_user_count_textView, "field 'userCountTextView'");
    target.userCountTextView = finder.castView(view, R.id.choice_user_count_textView, "field 'userCountTextView'");
    view = finder.findRequiredView(source, R.id.choice_user_favorite_lineLayout, "method 'onUserFavoriteLineLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserFavoriteLineLayout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.usersFlowLayout = null;
    target.userCountTextView = null;
  }
}
