/*
 * Connects a my-community row holder to its layout: bind fills the title, description, icon and
 * news-count fields from ids in the source, in that order, and unbind sets each back to null.
 */
package com.tordeza.timeschool.activity.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class CommunityMainRecyclerViewHolder$MyCommunity$$ViewBinder<T extends CommunityMainRecyclerViewHolder.MyCommunity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local variable is reused for every lookup; each result is cast and stored before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.item_title_text, "field 'itemTitleText'");
        target.itemTitleText = finder.castView(view, R.id.item_title_text, "field 'itemTitleText'");
        view = finder.findRequiredView(source, R.id.item_des_text, "field 'itemDesText'");
        target.itemDesText = finder.castView(view, R.id.item_des_text, "field 'itemDesText'");
        view = finder.findRequiredView(source, R.id.item_icon_imageView, "field 'itemIconImageView'");
        target.itemIconImageView = finder.castView(view, R.id.item_icon_imageView, "field 'itemIconImageView'");
        view = finder.findRequiredView(source, R.id.item_news_num_text, "field 'itemNewsNumText'");
        target.itemNewsNumText = finder.castView(view, R.id.item_news_num_text, "field 'itemNewsNumText'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields lets the holder stop referencing the row's views; they stay null
        // until bind runs again.
        target.itemTitleText = null;
        target.itemDesText = null;
        target.itemIconImageView = null;
        target.itemNewsNumText = null;
    }
}
