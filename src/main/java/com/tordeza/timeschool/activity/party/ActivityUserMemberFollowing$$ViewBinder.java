/*
 * Connects the member-list activity's two view fields to its layout: bind looks up the
 * RecyclerView and the title TextView by id and casts them, and unbind nulls both references so
 * the activity no longer holds the views.
 */
package com.tordeza.timeschool.activity.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityUserMemberFollowing$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityUserMemberFollowing> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without this view stops binding.
    view = finder.findRequiredView(source, R.id.member_recyclerView, "field 'memberRecyclerView'");
    target.memberRecyclerView = (RecyclerView) finder.castView(view, R.id.member_recyclerView, "field 'memberRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.memberRecyclerView = null;
    target.titleText = null;
  }
}
