/*
 * Binds each field of a PartyListViewHolder to its view in a row layout, using ButterKnife's
 * Finder to look up the view by resource id and cast it to the field's type. PartyListViewAdapter
 * calls ButterKnife.bind on each newly inflated row, which reaches this bind; unbind clears the
 * same nine fields. Every lookup is required, so a layout that lacks any of these ids fails during
 * bind, and the quoted field name appears in the error.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ArialRoundedFontTextView;

public class PartyListViewAdapter$PartyListViewHolder$$ViewBinder<T extends PartyListViewAdapter.PartyListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the target field and is used only in error messages.
        View titleView = (View) finder.findRequiredView(source, R.id.party_list_title, "field 'mTitleView'");
        target.mTitleView = (EmojiconTextView) finder.castView(titleView, R.id.party_list_title, "field 'mTitleView'");

        View partyUser1View = (View) finder.findRequiredView(source, R.id.party_user1, "field 'partyUser1'");
        target.partyUser1 = (ImageView) finder.castView(partyUser1View, R.id.party_user1, "field 'partyUser1'");

        View partyUser2View = (View) finder.findRequiredView(source, R.id.party_user2, "field 'partyUser2'");
        target.partyUser2 = (ImageView) finder.castView(partyUser2View, R.id.party_user2, "field 'partyUser2'");

        View partyUser3View = (View) finder.findRequiredView(source, R.id.party_user3, "field 'partyUser3'");
        target.partyUser3 = (ImageView) finder.castView(partyUser3View, R.id.party_user3, "field 'partyUser3'");

        // The field named partyLabelOne is bound to the party_info_limit view.
        View partyLabelOneView = (View) finder.findRequiredView(source, R.id.party_info_limit, "field 'partyLabelOne'");
        target.partyLabelOne = (TextView) finder.castView(partyLabelOneView, R.id.party_info_limit, "field 'partyLabelOne'");

        View partyInfoTimeView = (View) finder.findRequiredView(source, R.id.party_info_time, "field 'partyInfoTime'");
        target.partyInfoTime = (ArialRoundedFontTextView) finder.castView(partyInfoTimeView, R.id.party_info_time, "field 'partyInfoTime'");

        View partyInfoDistanceView = (View) finder.findRequiredView(source, R.id.party_info_distance, "field 'partyInfoDistance'");
        target.partyInfoDistance = (ArialRoundedFontTextView) finder.castView(partyInfoDistanceView, R.id.party_info_distance, "field 'partyInfoDistance'");

        // The two type fields are package-private in the holder; this binder can set them because
        // it is in the same package.
        View partyTypeImageViewView = (View) finder.findRequiredView(source, R.id.party_type_imageView, "field 'partyTypeImageView'");
        target.partyTypeImageView = (ImageView) finder.castView(partyTypeImageViewView, R.id.party_type_imageView, "field 'partyTypeImageView'");

        View partyTypeTextViewView = (View) finder.findRequiredView(source, R.id.party_type_textView, "field 'partyTypeTextView'");
        target.partyTypeTextView = (TextView) finder.castView(partyTypeTextViewView, R.id.party_type_textView, "field 'partyTypeTextView'");

    }


    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.partyUser1 = null;
        target.partyUser2 = null;
        target.partyUser3 = null;
        target.partyLabelOne = null;
        target.partyInfoTime = null;
        target.partyInfoDistance = null;
        target.partyTypeImageView = null;
        target.partyTypeTextView = null;
    }
}
