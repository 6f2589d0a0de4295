/*
 * Wires three click handlers of AccountAndSafetyActivity to their views. Each view is looked up by
 * resource id and gets a debouncing click listener that calls the matching method on the target.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;

public class AccountAndSafetyActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.setting.AccountAndSafetyActivity> implements butterknife.ButterKnife.ViewBinder<T> {

		@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
			View view;
			// findRequiredView fails when the id is missing from the layout, and the quoted text
			// names the handler in that failure.
			view = finder.findRequiredView(source, 2131558427, "method 'settingsPhoneNumber'");
			view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.settingsPhoneNumber();
					}
				});
			view = finder.findRequiredView(source, 2131558425, "method 'settingsAccountPassword'");
			view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.settingsAccountPassword();
					}
				});
			view = finder.findRequiredView(source, 2131558423, "method 'backOnclick'");
			view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.backOnclick();
					}
				});
		}

		/**
		 * Releases nothing, so the listeners stay attached to their views.
		 */
		@Override public void unbind(T target) {
		}
	}
