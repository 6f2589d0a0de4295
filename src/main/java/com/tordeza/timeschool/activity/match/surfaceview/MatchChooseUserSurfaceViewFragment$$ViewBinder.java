/*
 * Binds the fragment's seven views by id, and routes the like and nope buttons to its click
 * methods. findRequiredView fails if an id is missing from the inflated layout, and castView
 * converts each view to the field's type. unbind clears the seven fields again.
 */
package com.tordeza.timeschool.activity.match.surfaceview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchChooseUserSurfaceViewFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.match.surfaceview.MatchChooseUserSurfaceViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, handed to the Finder; the quoted strings only
   * describe the target in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_choose_view, "field 'matchChooseView'");
    target.matchChooseView = finder.castView(view, R.id.match_choose_view, "field 'matchChooseView'");
    view = finder.findRequiredView(source, R.id.match_choose_user_school, "field 'userSchool'");
    target.userSchool = finder.castView(view, R.id.match_choose_user_school, "field 'userSchool'");
    view = finder.findRequiredView(source, R.id.match_choose_distance_text, "field 'distanctText'");
    target.distanctText = finder.castView(view, R.id.match_choose_distance_text, "field 'distanctText'");
    view = finder.findRequiredView(source, R.id.match_choose_same_hometown, "field 'sameHometown'");
    target.sameHometown = finder.castView(view, R.id.match_choose_same_hometown, "field 'sameHometown'");
    view = finder.findRequiredView(source, R.id.match_choose_same_school, "field 'sameSchool'");
    target.sameSchool = finder.castView(view, R.id.match_choose_same_school, "field 'sameSchool'");
    view = finder.findRequiredView(source, R.id.match_choose_active_time, "field 'activeTime'");
    target.activeTime = finder.castView(view, R.id.match_choose_active_time, "field 'activeTime'");
    view = finder.findRequiredView(source, R.id.match_choose_bottom, "field 'chooseBottom'");
    target.chooseBottom = finder.castView(view, R.id.match_choose_bottom, "field 'chooseBottom'");
    // The buttons are not stored; DebouncingOnClickListener drops clicks that arrive in quick
    // succession and calls the target method once.
    view = finder.findRequiredView(source, R.id.match_choose_like_btn, "method 'chooseLikeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.match_choose_nope_btn, "method 'chooseNopeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseNopeClick();
      }
    });
  }

  /**
   * Only the seven bound fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.matchChooseView = null;
    target.userSchool = null;
    target.distanctText = null;
    target.sameHometown = null;
    target.sameSchool = null;
    target.activeTime = null;
    target.chooseBottom = null;
  }
}
