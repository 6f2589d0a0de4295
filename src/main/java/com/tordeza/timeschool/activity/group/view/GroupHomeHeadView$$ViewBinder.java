/*
 * Binds GroupHomeHeadView's fields and click handlers to the views of its inflated layout, and
 * clears those fields again on unbind. bind looks up each id through the finder, which throws when
 * a required view is missing. It casts the view into the matching field of the target and attaches
 * a debouncing listener that calls back into the target. Four ids fill fields, and of those two
 * also get clicks. Two ids get a click handler only.
 */
package com.tordeza.timeschool.activity.group.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class GroupHomeHeadView$$ViewBinder<T extends GroupHomeHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_member_textView, "field 'groupMemberTextView'");
    target.groupMemberTextView = finder.castView(view, R.id.group_member_textView, "field 'groupMemberTextView'");
    view = finder.findRequiredView(source, R.id.group_search_editText, "field 'groupSearchEditText'");
    target.groupSearchEditText = finder.castView(view, R.id.group_search_editText, "field 'groupSearchEditText'");
    // This one view serves as both the groupJoin field and a click source, so its lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.group_join_content, "field 'groupJoin' and method 'onGroupJoinContent'");
    target.groupJoin = finder.castView(view, R.id.group_join_content, "field 'groupJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupJoinContent();
      }
    });
    view = finder.findRequiredView(source, R.id.group_invite_content, "field 'groupInvite' and method 'onGroupInviteContent'");
    target.groupInvite = finder.castView(view, R.id.group_invite_content, "field 'groupInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupInviteContent();
      }
    });
    // The search and vote views have no field on the target, so they are only looked up to attach
    // a listener.
    view = finder.findRequiredView(source, R.id.group_search_btn, "method 'onGroupShearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupShearchBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.group_vote_content, "method 'onGroupVoteContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupVoteContent();
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.groupMemberTextView = null;
    target.groupSearchEditText = null;
    target.groupJoin = null;
    target.groupInvite = null;
  }
}
