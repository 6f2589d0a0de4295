/*
 * Wires MatchFragment's six view fields to views found by id in the given source, and attaches two
 * click listeners that forward taps to the fragment's clickHeadImg and invitationOnClick methods.
 * bind must run before the fragment touches any of these fields, and unbind clears the same six
 * fields afterwards.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchFragment$$ViewBinder<T extends MatchFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_search_head_content, "field 'searchHeadContent'");
    target.searchHeadContent = finder.castView(view, R.id.match_search_head_content, "field 'searchHeadContent'");
    view = finder.findRequiredView(source, R.id.match_search_head_img, "field 'searchHeadImg' and method 'clickHeadImg'");
    target.searchHeadImg = finder.castView(view, R.id.match_search_head_img, "field 'searchHeadImg'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of clicks reaches
    // clickHeadImg once instead of stacking several ripples.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickHeadImg();
      }
    });
    view = finder.findRequiredView(source, R.id.match_search_ripple_one, "field 'rippleOne'");
    target.rippleOne = finder.castView(view, R.id.match_search_ripple_one, "field 'rippleOne'");
    view = finder.findRequiredView(source, R.id.match_search_ripple_two, "field 'rippleTwo'");
    target.rippleTwo = finder.castView(view, R.id.match_search_ripple_two, "field 'rippleTwo'");
    view = finder.findRequiredView(source, R.id.match_search_near_user, "field 'search_near_user'");
    target.search_near_user = finder.castView(view, R.id.match_search_near_user, "field 'search_near_user'");
    view = finder.findRequiredView(source, R.id.match_search_invitation_classmate, "field 'invite_classmate' and method 'invitationOnClick'");
    target.invite_classmate = finder.castView(view, R.id.match_search_invitation_classmate, "field 'invite_classmate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.invitationOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchHeadContent = null;
    target.searchHeadImg = null;
    target.rippleOne = null;
    target.rippleTwo = null;
    target.search_near_user = null;
    target.invite_classmate = null;
  }
}
