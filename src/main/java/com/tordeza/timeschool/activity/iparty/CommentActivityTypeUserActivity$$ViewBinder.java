/*
 * Binds the comment screen's views for CommentActivityTypeUserActivity. bind looks up the comment
 * text field and stores it on the activity, and sends debounced clicks on the right and back
 * buttons to onRightBtn and onBackBtn. findRequiredView fails, using the quoted description, if
 * the layout lacks an id, so the layout must contain all three. unbind clears only the field
 * reference.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class CommentActivityTypeUserActivity$$ViewBinder<T extends CommentActivityTypeUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_editText, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.comment_editText, "field 'commentEditText'");
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRightBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.head_back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.commentEditText = null;
  }
}
