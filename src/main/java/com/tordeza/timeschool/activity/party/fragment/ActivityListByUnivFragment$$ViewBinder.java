/*
 * Attaches an ActivityListByUnivFragment's text views, its sticky-header list and a frame layout
 * to the fragment's fields, and routes taps on two controls to its handlers. bind fills the fields
 * and installs listeners; unbind nulls the fields, so they are valid only in between.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityListByUnivFragment$$ViewBinder<T extends ActivityListByUnivFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at once, with the field name in the message, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.party_recom_text, "field 'partyRecommendText'");
    target.partyRecommendText = finder.castView(view, R.id.party_recom_text, "field 'partyRecommendText'");
    // The view is cast to whatever list type the fragment field declares.
    view = finder.findRequiredView(source, R.id.party_list, "field 'activityListStickyListHeadersListView'");
    target.activityListStickyListHeadersListView = finder.castView(view, R.id.party_list, "field 'activityListStickyListHeadersListView'");
    view = finder.findRequiredView(source, R.id.party_news_text, "field 'partyNewsText'");
    target.partyNewsText = finder.castView(view, R.id.party_news_text, "field 'partyNewsText'");
    view = finder.findRequiredView(source, R.id.query_data_frameLayout, "field 'queryDataFrameLayout'");
    target.queryDataFrameLayout = finder.castView(view, R.id.query_data_frameLayout, "field 'queryDataFrameLayout'");
    // Both click targets are looked up only to attach listeners and are not stored. Each tap goes
    // through a DebouncingOnClickListener, so rapid repeats are dropped.
    view = finder.findRequiredView(source, R.id.party_news_btn, "method 'onPartyNews'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onPartyNews();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_choice_btn_imageView, "method 'onActivityChoiceBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onActivityChoiceBtn();
        }
      });
  }

  /**
   * Clears the four view fields; the listeners installed in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.partyRecommendText = null;
    target.activityListStickyListHeadersListView = null;
    target.partyNewsText = null;
    target.queryDataFrameLayout = null;
  }
}
