/*
 * Wires a BaseActivityHomeInfoActivity to its layout. bind looks up each required view by id,
 * casts it to the field's type and stores it in the target's package-visible field. It also
 * attaches click listeners that call the target's three click handlers. unbind clears the 14 view
 * fields but leaves the listeners on the views. bind must run after the views exist in the
 * hierarchy, which is why the activity calls it only after building its zoom scroll view.
 */
package com.tordeza.timeschool.activity.basic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class BaseActivityHomeInfoActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing. The quoted string names the field or method in
    // that failure message, and castView uses the same string if the view's type does not match
    // the field.
    view = finder.findRequiredView(source, R.id.activity_members_frameLayout, "field 'membersFrameLayout'");
    target.membersFrameLayout = finder.castView(view, R.id.activity_members_frameLayout, "field 'membersFrameLayout'");
    view = finder.findRequiredView(source, R.id.activity_user_info_frameLayout, "field 'userInfoFrameLayout'");
    target.userInfoFrameLayout = finder.castView(view, R.id.activity_user_info_frameLayout, "field 'userInfoFrameLayout'");
    view = finder.findRequiredView(source, R.id.party_room_background, "field 'partyRoomBackground'");
    target.partyRoomBackground = finder.castView(view, R.id.party_room_background, "field 'partyRoomBackground'");
    view = finder.findRequiredView(source, R.id.party_room_top_info, "field 'topInfo'");
    target.topInfo = finder.castView(view, R.id.party_room_top_info, "field 'topInfo'");
    // chatShareContent and noticeContent are declared as plain View, so they are assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.activity_chat_share_content, "field 'chatShareContent'");
    target.chatShareContent = view;
    view = finder.findRequiredView(source, R.id.activity_webView_frameLayout, "field 'webViewFramelayout'");
    target.webViewFramelayout = finder.castView(view, R.id.activity_webView_frameLayout, "field 'webViewFramelayout'");
    view = finder.findRequiredView(source, R.id.party_info_zoom_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.party_info_zoom_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.creater_avatar_image, "field 'createrAvatarImage'");
    target.createrAvatarImage = finder.castView(view, R.id.creater_avatar_image, "field 'createrAvatarImage'");
    view = finder.findRequiredView(source, R.id.party_notice_text, "field 'partyNoticeText'");
    target.partyNoticeText = finder.castView(view, R.id.party_notice_text, "field 'partyNoticeText'");
    view = finder.findRequiredView(source, R.id.party_notice_content, "field 'noticeContent'");
    target.noticeContent = view;
    view = finder.findRequiredView(source, R.id.party_room_title, "field 'partyRoomTitle'");
    target.partyRoomTitle = finder.castView(view, R.id.party_room_title, "field 'partyRoomTitle'");
    view = finder.findRequiredView(source, R.id.party_location_text, "field 'partyLocationText'");
    target.partyLocationText = finder.castView(view, R.id.party_location_text, "field 'partyLocationText'");
    // This one view serves both as the joinBtn field and as the source of onJoinButton clicks, so
    // one lookup feeds both.
    view = finder.findRequiredView(source, R.id.activity_join_button, "field 'joinBtn' and method 'onJoinButton'");
    target.joinBtn = finder.castView(view, R.id.activity_join_button, "field 'joinBtn'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap posts one join
    // request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onJoinButton();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_share_and_join_content, "field 'shareANdJoinContent'");
    target.shareANdJoinContent = finder.castView(view, R.id.activity_share_and_join_content, "field 'shareANdJoinContent'");
    // The chat and location views are bound only for clicks and get no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_chat_button, "method 'onChatButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChatButton();
        }
      });
    view = finder.findRequiredView(source, R.id.party_location, "method 'onPartyLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPartyLocation();
        }
      });
  }

  /**
   * Only fields are nulled here; handlers stay attached and still reference the target through the
   * listener closures.
   */
  @Override public void unbind(T target) {
    target.membersFrameLayout = null;
    target.userInfoFrameLayout = null;
    target.partyRoomBackground = null;
    target.topInfo = null;
    target.chatShareContent = null;
    target.webViewFramelayout = null;
    target.scrollView = null;
    target.createrAvatarImage = null;
    target.partyNoticeText = null;
    target.noticeContent = null;
    target.partyRoomTitle = null;
    target.partyLocationText = null;
    target.joinBtn = null;
    target.shareANdJoinContent = null;
  }
}
