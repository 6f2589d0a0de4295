/*
 * Fills the five menu fields of AppContentActivity from its inflated layout in bind() and clears
 * them in unbind(). Each view is looked up by its id and cast to the field's declared type.
 * AppContentActivity.init reads these fields into its menus map, so binding must already have run
 * when init starts.
 */
package com.tordeza.timeschool.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

/**
 * Binds the five menu tabs of AppContentActivity; findRequiredView fails if an id is missing from
 * the layout.
 */
public class AppContentActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.AppContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted field names are used only in the error message when a view is missing or has the
     * wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_content_menu_activity, "field 'menuActivity'");
        target.menuActivity = finder.castView(view, R.id.app_content_menu_activity, "field 'menuActivity'");
        view = finder.findRequiredView(source, R.id.app_content_menu_community, "field 'menuCommunity'");
        target.menuCommunity = finder.castView(view, R.id.app_content_menu_community, "field 'menuCommunity'");
        view = finder.findRequiredView(source, R.id.app_content_menu_my, "field 'menuMy'");
        target.menuMy = finder.castView(view, R.id.app_content_menu_my, "field 'menuMy'");
        view = finder.findRequiredView(source, R.id.app_content_menu_playmate, "field 'menuPlaymate'");
        target.menuPlaymate = finder.castView(view, R.id.app_content_menu_playmate, "field 'menuPlaymate'");
        view = finder.findRequiredView(source, R.id.app_content_menu_match, "field 'menuMatch'");
        target.menuMatch = finder.castView(view, R.id.app_content_menu_match, "field 'menuMatch'");
    }

    /**
     * Nulls each field so the activity keeps no references to the views; the menus map in the
     * activity still holds them.
     */
    @Override public void unbind(T target) {
        target.menuActivity = null;
        target.menuCommunity = null;
        target.menuMy = null;
        target.menuPlaymate = null;
        target.menuMatch = null;
    }
}
