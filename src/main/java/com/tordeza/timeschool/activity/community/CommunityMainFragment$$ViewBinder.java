/*
 * Binds the community main fragment's views. bind assigns the recycler view and the news text to
 * the target's fields, casting each to the field's type. It also gives the news button a
 * debouncing listener that calls onNewsBtn. unbind nulls only those two fields, leaving the button
 * listener in place.
 */
package com.tordeza.timeschool.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class CommunityMainFragment$$ViewBinder<T extends CommunityMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_main_RecyclerView, "field 'communityMainRecyclerView'");
    // castView converts the found view to the field's declared type; if the view has a different
    // type, the description names the field in the resulting error.
    target.communityMainRecyclerView = finder.castView(view, R.id.community_main_RecyclerView, "field 'communityMainRecyclerView'");
    view = finder.findRequiredView(source, R.id.community_news_text, "field 'newsText'");
    target.newsText = finder.castView(view, R.id.community_news_text, "field 'newsText'");
    // The button itself is not kept on the target; only its listener is attached.
    view = finder.findRequiredView(source, R.id.community_news_btn, "method 'onNewsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNewsBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing these references lets the views be released while the fragment instance lives on.
    target.communityMainRecyclerView = null;
    target.newsText = null;
  }
}
