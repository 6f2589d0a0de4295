/*
 * Connects the recommended-users screen's views: the background, four page-indicator radio buttons
 * and the pager are cast into fields. Debounced click listeners on arrow_left, arrow_right and ok
 * forward to onArrowLeft, onArrowRight and onOkClick. The arrows and ok have no fields, so unbind
 * clears only the six field references and leaves all three listeners on their views.
 */
package com.tordeza.timeschool.activity.register;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class RegisterRecommentUsersActivity$$ViewBinder<T extends RegisterRecommentUsersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = (LoginBackgroundView) finder.castView(view, R.id.background, "field 'bacground'");
    view = finder.findRequiredView(source, R.id.point_one, "field 'pointOne'");
    target.pointOne = (RadioButton) finder.castView(view, R.id.point_one, "field 'pointOne'");
    view = finder.findRequiredView(source, R.id.point_two, "field 'pointTwo'");
    target.pointTwo = (RadioButton) finder.castView(view, R.id.point_two, "field 'pointTwo'");
    view = finder.findRequiredView(source, R.id.point_three, "field 'pointThree'");
    target.pointThree = (RadioButton) finder.castView(view, R.id.point_three, "field 'pointThree'");
    view = finder.findRequiredView(source, R.id.point_four, "field 'pointFour'");
    target.pointFour = (RadioButton) finder.castView(view, R.id.point_four, "field 'pointFour'");
    view = finder.findRequiredView(source, R.id.users_viewpager, "field 'usersViewPager'");
    target.usersViewPager = (ViewPager) finder.castView(view, R.id.users_viewpager, "field 'usersViewPager'");
    // This view is only looked up to attach a listener, so its description names just the method.
    view = finder.findRequiredView(source, R.id.arrow_left, "method 'onArrowLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onArrowLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_right, "method 'onArrowRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onArrowRight();
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  /**
   * References must be cleared here after the activity is finished with them; the click listeners
   * stay attached.
   */
  @Override public void unbind(T target) {
    target.bacground = null;
    target.pointOne = null;
    target.pointTwo = null;
    target.pointThree = null;
    target.pointFour = null;
    target.usersViewPager = null;
  }
}
