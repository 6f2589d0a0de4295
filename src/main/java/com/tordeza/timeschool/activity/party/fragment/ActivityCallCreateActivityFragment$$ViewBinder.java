/*
 * Connects ActivityCallCreateActivityFragment's view fields and click handlers to its inflated
 * layout. bind looks up each of sixteen ids in the given source, casts each found view to its
 * field's declared type, and stores it on the target. For five of those views it also installs a
 * click listener that calls the matching handler method. unbind later clears the same sixteen
 * fields, so handlers only work between the two calls and fields read as null after unbind.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

/**
 * The type parameter lets one binder serve the fragment or any subclass, because it only touches
 * fields and methods that the fragment itself declares.
 */
public class ActivityCallCreateActivityFragment$$ViewBinder<T extends ActivityCallCreateActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each assignment replaces the previous view before
        // the next cast or listener uses it.
        View view;
        // findRequiredView fails with an error rather than returning null when the id is absent,
        // and the quoted text names the field and method in that error. castView then checks the
        // same view against the field's type, so a view of the wrong class is reported against
        // 'typeContent'.
        view = (View) finder.findRequiredView(source, R.id.activity_type_content, "field 'typeContent' and method 'onTypeContent'");
        target.typeContent = finder.castView(view, R.id.activity_type_content, "field 'typeContent'");
        // The debouncing listener ignores taps that arrive in rapid succession, so a quick double
        // tap runs the handler once. doClick ignores the clicked view and always calls the handler
        // on the target captured through the final parameter.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onTypeContent();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_type_icon_imageView, "field 'typeIconImageView'");
        target.typeIconImageView = finder.castView(view, R.id.activity_type_icon_imageView, "field 'typeIconImageView'");
        view = (View) finder.findRequiredView(source, R.id.activity_type_name_textView, "field 'typeNameTextView'");
        target.typeNameTextView = finder.castView(view, R.id.activity_type_name_textView, "field 'typeNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.activity_time_content, "field 'timeContent' and method 'onTimeContent'");
        target.timeContent = finder.castView(view, R.id.activity_time_content, "field 'timeContent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onTimeContent();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_time_icon_imageView, "field 'timeIconImageView'");
        target.timeIconImageView = finder.castView(view, R.id.activity_time_icon_imageView, "field 'timeIconImageView'");
        view = (View) finder.findRequiredView(source, R.id.activity_time_textView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.activity_time_textView, "field 'timeTextView'");
        view = (View) finder.findRequiredView(source, R.id.activity_time_chinese_textView, "field 'timeChineseTextView'");
        target.timeChineseTextView = finder.castView(view, R.id.activity_time_chinese_textView, "field 'timeChineseTextView'");
        view = (View) finder.findRequiredView(source, R.id.activity_address_content, "field 'addressContent' and method 'onAddressContent'");
        target.addressContent = finder.castView(view, R.id.activity_address_content, "field 'addressContent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onAddressContent();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_address_icon_imageView, "field 'addressIconImageView'");
        target.addressIconImageView = finder.castView(view, R.id.activity_address_icon_imageView, "field 'addressIconImageView'");
        view = (View) finder.findRequiredView(source, R.id.activity_address_map_imageView, "field 'addressMapImageView'");
        target.addressMapImageView = finder.castView(view, R.id.activity_address_map_imageView, "field 'addressMapImageView'");
        view = (View) finder.findRequiredView(source, R.id.activity_address_textView, "field 'addressTextView'");
        target.addressTextView = finder.castView(view, R.id.activity_address_textView, "field 'addressTextView'");
        // exitView is declared as a plain View, so the found view is stored without a castView
        // step.
        view = (View) finder.findRequiredView(source, R.id.activity_create_exit, "field 'exitView'");
        target.exitView = view;
        view = (View) finder.findRequiredView(source, R.id.activity_call_friend_content, "field 'callFriendContent' and method 'onCallFriendContent'");
        target.callFriendContent = finder.castView(view, R.id.activity_call_friend_content, "field 'callFriendContent'");
        // This row's handler posts the create-and-call request, so the debounce here also limits
        // duplicate requests from rapid taps.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onCallFriendContent();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_create_content, "field 'createContent'");
        target.createContent = finder.castView(view, R.id.activity_create_content, "field 'createContent'");
        view = (View) finder.findRequiredView(source, R.id.activity_create_bar_content, "field 'createBarContent'");
        target.createBarContent = finder.castView(view, R.id.activity_create_bar_content, "field 'createBarContent'");
        view = (View) finder.findRequiredView(source, R.id.activity_high_settings_btn, "field 'highSettingsBtn' and method 'onHighSettingsBtn'");
        target.highSettingsBtn = finder.castView(view, R.id.activity_high_settings_btn, "field 'highSettingsBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onHighSettingsBtn();
            }
        });
    }

    /**
     * Nulls every field that bind set, in the same order, so the fragment no longer holds the
     * views. The click listeners stay attached to the views and still refer to the target.
     */
    @Override
    public void unbind(T target) {
        target.typeContent = null;
        target.typeIconImageView = null;
        target.typeNameTextView = null;
        target.timeContent = null;
        target.timeIconImageView = null;
        target.timeTextView = null;
        target.timeChineseTextView = null;
        target.addressContent = null;
        target.addressIconImageView = null;
        target.addressMapImageView = null;
        target.addressTextView = null;
        target.exitView = null;
        target.callFriendContent = null;
        target.createContent = null;
        target.createBarContent = null;
        target.highSettingsBtn = null;
    }
}
