/*
 * Binds the views and click handlers of a create-group screen to the target activity's fields and
 * methods. bind looks up six required views by id and casts each into its matching field. It also
 * attaches debouncing click listeners to three buttons, which call the back, right-button and
 * choose-image handlers. unbind clears the six view fields, but the click listeners stay on their
 * views. bind has to run before the target reads any of these fields.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent. A layout
        // missing any of these views therefore fails during bind instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.contact_list, "field 'contactList'");
        target.contactList = finder.castView(view, R.id.contact_list, "field 'contactList'");
        view = finder.findRequiredView(source, R.id.contact_list_index, "field 'listViewIndex'");
        target.listViewIndex = finder.castView(view, R.id.contact_list_index, "field 'listViewIndex'");
        view = finder.findRequiredView(source, R.id.group_image, "field 'groupImageView'");
        target.groupImageView = finder.castView(view, R.id.group_image, "field 'groupImageView'");
        view = finder.findRequiredView(source, R.id.group_name_editText, "field 'groupName'");
        target.groupName = finder.castView(view, R.id.group_name_editText, "field 'groupName'");
        view = finder.findRequiredView(source, R.id.loading_progressBar, "field 'loadingProgressBar'");
        target.loadingProgressBar = finder.castView(view, R.id.loading_progressBar, "field 'loadingProgressBar'");
        view = finder.findRequiredView(source, R.id.choose_joined_recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.choose_joined_recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
        // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to
        // the main thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onBackBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.right_btn, "method 'onRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onRightBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.choose_group_image, "method 'onChooseGroupImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onChooseGroupImage();
            }
        });
    }

    /**
     * Only the field references are cleared here. The listeners set in bind are not removed.
     */
    @Override public void unbind(T target) {
        target.contactList = null;
        target.listViewIndex = null;
        target.groupImageView = null;
        target.groupName = null;
        target.loadingProgressBar = null;
        target.recyclerView = null;
    }
}
