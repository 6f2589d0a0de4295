/*
 * Links a block-title row holder's title TextView to its layout view in bind and clears that field
 * again in unbind.
 */
package com.tordeza.timeschool.activity.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class CommunityMainRecyclerViewHolder$BlockTitle$$ViewBinder<T extends CommunityMainRecyclerViewHolder.BlockTitle> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted field description if the source has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.item_title_text, "field 'itemTitleText'");
        target.itemTitleText = finder.castView(view, R.id.item_title_text, "field 'itemTitleText'");
    }

    @Override
    public void unbind(T target) {

        target.itemTitleText = null;
    }
}
