/*
 * Connects ActivityNewsActivity to its layout. bind finds the recycler view by id and stores it in
 * the activity's field, then puts debounced click listeners on the back and clear buttons that
 * call oNbackBtn and onClearBtn. unbind clears only the recycler field; the listeners stay
 * attached to their views.
 */
package com.tordeza.timeschool.activity.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityNewsActivity$$ViewBinder<T extends ActivityNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.party_news_recyclerView, "field 'partyNewsRecyclerView'");
    target.partyNewsRecyclerView = finder.castView(view, R.id.party_news_recyclerView, "field 'partyNewsRecyclerView'");
    // The same local view is reused for each lookup, so each listener is set before the next
    // lookup replaces it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'oNbackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oNbackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_btn, "method 'onClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.partyNewsRecyclerView = null;
  }
}
