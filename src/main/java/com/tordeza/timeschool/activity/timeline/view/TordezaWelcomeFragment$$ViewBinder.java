/*
 * Binds the welcome_content layout and the three welcome view stubs from the source into the
 * fragment's fields, and unbind clears all four. The fields are written directly, so they must
 * stay non-private in the fragment.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class TordezaWelcomeFragment$$ViewBinder<T extends TordezaWelcomeFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.welcome_content, "field 'contentView'");
		target.contentView = finder.castView(view, R.id.welcome_content, "field 'contentView'");
		// Each stub lookup is required, so a layout missing any of the three ids fails binding.
		view = finder.findRequiredView(source, R.id.welcome_one_view_stub, "field 'welcomeOneViewStub'");
		target.welcomeOneViewStub = finder.castView(view, R.id.welcome_one_view_stub, "field 'welcomeOneViewStub'");
		view = finder.findRequiredView(source, R.id.welcome_two_view_stub, "field 'welcomeTwoViewStub'");
		target.welcomeTwoViewStub = finder.castView(view, R.id.welcome_two_view_stub, "field 'welcomeTwoViewStub'");
		view = finder.findRequiredView(source, R.id.welcome_three_view_stub, "field 'welcomeThreeViewStub'");
		target.welcomeThreeViewStub = finder.castView(view, R.id.welcome_three_view_stub, "field 'welcomeThreeViewStub'");
	}

	@Override
	public void unbind(T target) {
		// Only the bound fields are cleared; views the fragment has already inflated from the
		// stubs stay referenced by its own fields.
		target.contentView = null;
		target.welcomeOneViewStub = null;
		target.welcomeTwoViewStub = null;
		target.welcomeThreeViewStub = null;
		
	}
}
