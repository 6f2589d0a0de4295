/*
 * Wires the ok_btn view of a FeedAddBillSuccessDialog so a click calls its onOkClick.
 * findRequiredView fails if the layout lacks that id, and unbind has nothing to clear because no
 * field is stored.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedAddBillSuccessDialog$$ViewBinder<T extends FeedAddBillSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
