/*
 * Connects UserActivityWallAndBarFragment to its inflated layout by looking up each view by id and
 * storing it in the fragment's fields. It also attaches click listeners that forward taps to the
 * fragment's handler methods. bind must run before the fragment touches any of these fields.
 * unbind clears the same view fields afterwards, while the click listeners stay on the views
 * themselves.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserActivityWallAndBarFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.fragment.UserActivityWallAndBarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets the view with that id from source, and the quoted text names
   * the field or method in the error that ButterKnife raises when the id is missing. castView then
   * narrows the plain View to the field's declared type, such as ImageView or TextView. The fields
   * funsSexView, followingView and randomDoorView are declared as View, so they are assigned
   * without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timeline_funs_sex, "field 'funsSexView'");
    target.funsSexView = view;
    view = finder.findRequiredView(source, R.id.timeline_following_img, "field 'followingImg' and method 'onFollowingBtn'");
    target.followingImg = finder.castView(view, R.id.timeline_following_img, "field 'followingImg'");
    // DebouncingOnClickListener ignores further taps that arrive while an earlier one is still
    // being dispatched, so a fast double tap does not send onFollowingBtn twice. onAddFriend is
    // the only handler that receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFollowingBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_add_friend_btn, "field 'addOrChatBtn' and method 'onAddFriend'");
    target.addOrChatBtn = finder.castView(view, R.id.timeline_add_friend_btn, "field 'addOrChatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddFriend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_add_following, "field 'followingView'");
    target.followingView = view;
    view = finder.findRequiredView(source, R.id.timeline_random_door, "field 'randomDoorView'");
    target.randomDoorView = view;
    view = finder.findRequiredView(source, R.id.timeline_funs_text, "field 'funsText'");
    target.funsText = finder.castView(view, R.id.timeline_funs_text, "field 'funsText'");
    view = finder.findRequiredView(source, R.id.feed_head_pill_number_text, "field 'feedPillNumner'");
    target.feedPillNumner = finder.castView(view, R.id.feed_head_pill_number_text, "field 'feedPillNumner'");
    view = finder.findRequiredView(source, R.id.feed_head_pill_number_image, "field 'pillNumberImage'");
    target.pillNumberImage = finder.castView(view, R.id.feed_head_pill_number_image, "field 'pillNumberImage'");
    view = finder.findRequiredView(source, R.id.point_one, "field 'pointOne'");
    target.pointOne = finder.castView(view, R.id.point_one, "field 'pointOne'");
    view = finder.findRequiredView(source, R.id.point_two, "field 'pointTwo'");
    target.pointTwo = finder.castView(view, R.id.point_two, "field 'pointTwo'");
    view = finder.findRequiredView(source, R.id.point_three, "field 'pointThree'");
    target.pointThree = finder.castView(view, R.id.point_three, "field 'pointThree'");
    view = finder.findRequiredView(source, R.id.tabpager_fortop, "field 'mTabPagerTop'");
    target.mTabPagerTop = finder.castView(view, R.id.tabpager_fortop, "field 'mTabPagerTop'");
    view = finder.findRequiredView(source, R.id.timeline_userinfo_wall_cover, "field 'back'");
    target.back = finder.castView(view, R.id.timeline_userinfo_wall_cover, "field 'back'");
    view = finder.findRequiredView(source, R.id.timeline_userinfo_wall_hint, "field 'backOne'");
    target.backOne = finder.castView(view, R.id.timeline_userinfo_wall_hint, "field 'backOne'");
    // From here to the end, each view is used only to hook up a click handler and is not stored on
    // the fragment, which is why unbind never resets these four ids.
    view = finder.findRequiredView(source, R.id.timeline_funs_btn, "method 'onTimeLineFunsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTimeLineFunsBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_random_door_btn, "method 'onRandomDoorBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRandomDoorBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_message_btn, "method 'onMessageBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_head_pill_number_content, "method 'onPillNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPillNumber();
      }
    });
  }

  /**
   * Nulls every field set in bind so the fragment no longer holds its views once the layout is
   * torn down. Any code that reads these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.funsSexView = null;
    target.followingImg = null;
    target.addOrChatBtn = null;
    target.followingView = null;
    target.randomDoorView = null;
    target.funsText = null;
    target.feedPillNumner = null;
    target.pillNumberImage = null;
    target.pointOne = null;
    target.pointTwo = null;
    target.pointThree = null;
    target.mTabPagerTop = null;
    target.back = null;
    target.backOne = null;
  }
}
