/*
 * Binds the comment list and empty-state text of a UserActivityCommentFragment layout to its
 * commentRecyclerView and commentNone fields. It also routes clicks on the add-comment view to
 * onAddComment through a debouncing listener. unbind nulls both fields so the fragment stops
 * holding those views.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.iparty.view.CommentRecyclerView;

public class UserActivityCommentFragment$$ViewBinder<T extends UserActivityCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_activity_comment_recyclerView, "field 'commentRecyclerView'");
    // castView casts the found view to the field's type, CommentRecyclerView here, and fails with
    // the quoted description if the view has another type.
    target.commentRecyclerView = finder.castView(view, R.id.user_activity_comment_recyclerView, "field 'commentRecyclerView'");
    view = finder.findRequiredView(source, R.id.user_activity_comment_none, "field 'commentNone'");
    target.commentNone = finder.castView(view, R.id.user_activity_comment_none, "field 'commentNone'");
    view = finder.findRequiredView(source, R.id.user_activity_add_comment, "method 'onAddComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.commentRecyclerView = null;
    target.commentNone = null;
  }
}
