package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

/**
 * Binds the four avatar slots of a row. Every id is required, so an item layout missing any of
 * them fails when the holder is bound.
 */
public class MatchHintListActivity$ViewHolder$$ViewBinder<T extends MatchHintListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_1, "field 'head1'");
    target.head1 = finder.castView(view, R.id.avatar_1, "field 'head1'");
    view = finder.findRequiredView(source, R.id.avatar_2, "field 'head2'");
    target.head2 = finder.castView(view, R.id.avatar_2, "field 'head2'");
    view = finder.findRequiredView(source, R.id.avatar_3, "field 'head3'");
    target.head3 = finder.castView(view, R.id.avatar_3, "field 'head3'");
    view = finder.findRequiredView(source, R.id.avatar_4, "field 'head4'");
    target.head4 = finder.castView(view, R.id.avatar_4, "field 'head4'");
  }

  /**
   * Clears the slots so a released holder no longer refers to row views.
   */
  @Override public void unbind(T target) {
    target.head1 = null;
    target.head2 = null;
    target.head3 = null;
    target.head4 = null;
  }
}
