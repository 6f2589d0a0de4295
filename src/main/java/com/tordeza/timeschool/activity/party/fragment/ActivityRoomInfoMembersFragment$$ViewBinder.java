/*
 * Copies three views from the source into the target fragment's fields by resource id, casting
 * each to the field's declared type. findRequiredView reports the quoted field name when an id is
 * absent from the layout, so every one of these views must exist in the inflated layout.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityRoomInfoMembersFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.party.fragment.ActivityRoomInfoMembersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roomInfoMembers_numbers_text, "field 'roomInfoMembersNumbers'");
    target.roomInfoMembersNumbers = finder.castView(view, R.id.roomInfoMembers_numbers_text, "field 'roomInfoMembersNumbers'");
    view = finder.findRequiredView(source, R.id.membersGridView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.membersGridView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.member_users_none, "field 'memberUsersNone'");
    target.memberUsersNone = finder.castView(view, R.id.member_users_none, "field 'memberUsersNone'");
  }

  /**
   * Clears each bound field so the fragment stops referencing its views after unbinding; the
   * fields must be bound again before any of them is used.
   */
  @Override
  public void unbind(T target) {
    target.roomInfoMembersNumbers = null;
    target.recyclerView = null;
    target.memberUsersNone = null;
  }
}
