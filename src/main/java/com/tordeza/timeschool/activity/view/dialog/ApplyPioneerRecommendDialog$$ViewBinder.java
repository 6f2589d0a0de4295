/*
 * Connects three buttons in the recommend dialog's layout to the dialog's package-private
 * handlers: reelect_btn to onReelect, clean_btn to onClean and time_school_share_cancel to
 * cancelOnClick. bind looks up each view in source and throws if an id is missing. unbind has
 * nothing to clear, because no view is kept in a field of the target.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ApplyPioneerRecommendDialog$$ViewBinder<T extends ApplyPioneerRecommendDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reelect_btn, "method 'onReelect'");
    // DebouncingOnClickListener ignores further clicks until it enables itself again through a
    // post to the view, so a quick double tap reaches the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onReelect();
      }
    });
    view = finder.findRequiredView(source, R.id.clean_btn, "method 'onClean'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClean();
      }
    });
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
