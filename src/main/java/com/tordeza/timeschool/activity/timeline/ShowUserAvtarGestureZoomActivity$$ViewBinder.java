/*
 * Looks up the view with id chat_show_img_progressBar in the source and stores it in the target's
 * progressBar field, and unbind sets that field back to null. Because the lookup is the required
 * kind, binding fails if the layout lacks that id.
 */
package com.tordeza.timeschool.activity.timeline;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ShowUserAvtarGestureZoomActivity$$ViewBinder<T extends ShowUserAvtarGestureZoomActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.chat_show_img_progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.chat_show_img_progressBar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.progressBar = null;
	}
}
