/*
 * Binds three fields of ActivityRoomInfoMembersView to views in its layout: the member count text,
 * the member RecyclerView and the empty-state text. reset clears all three again.
 */
package com.tordeza.timeschool.activity.party.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityRoomInfoMembersView$$ViewInjector<T extends ActivityRoomInfoMembersView> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a missing id fails with the quoted field name. The RecyclerView is
   * looked up under the membersGridView id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roomInfoMembers_numbers_text, "field 'roomInfoMembersNumbers'");
    target.roomInfoMembersNumbers = finder.castView(view, R.id.roomInfoMembers_numbers_text, "field 'roomInfoMembersNumbers'");
    view = finder.findRequiredView(source, R.id.membersGridView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.membersGridView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.member_users_none, "field 'memberUsersNone'");
    target.memberUsersNone = finder.castView(view, R.id.member_users_none, "field 'memberUsersNone'");
  }

  @Override public void reset(T target) {
    target.roomInfoMembersNumbers = null;
    target.recyclerView = null;
    target.memberUsersNone = null;
  }
}
