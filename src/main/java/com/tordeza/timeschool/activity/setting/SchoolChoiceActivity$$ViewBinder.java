/*
 * Connects SchoolChoiceActivity's layout to its code through ButterKnife. bind stores the search
 * EditText and the result ListView. It also stores two TextViews that double as buttons: the name
 * header calls nameTopClick and main_head_right calls exitClick, both through debounced listeners.
 * unbind nulls all four stored fields, while the listeners stay on their views.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class SchoolChoiceActivity$$ViewBinder<T extends SchoolChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.school_choice_main_serach, "field 'mSchool_choice_main_serach'");
        target.mSchool_choice_main_serach = finder.<EditText>castView(view, R.id.school_choice_main_serach, "field 'mSchool_choice_main_serach'");
        view = finder.findRequiredView(source, R.id.school_choice_main_list, "field 'mSchool_choice_main_list'");
        target.mSchool_choice_main_list = finder.<ListView>castView(view, R.id.school_choice_main_list, "field 'mSchool_choice_main_list'");
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing id reports each use in the error message.
        view = finder.findRequiredView(source, R.id.school_choice_main_name, "field 'mSchool_choice_main_name' and method 'nameTopClick'");
        target.mSchool_choice_main_name = finder.<TextView>castView(view, R.id.school_choice_main_name, "field 'mSchool_choice_main_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameTopClick();
            }
        });
        // Binding main_head_right fails at bind time if the activity's layout lacks that id,
        // before any listener is set.
        view = finder.findRequiredView(source, R.id.main_head_right, "field 'mSain_head_right' and method 'exitClick'");
        target.mSain_head_right = finder.<TextView>castView(view, R.id.main_head_right, "field 'mSain_head_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exitClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All four fields are cleared, including the two clickable TextViews, because bind stored
        // every one of them.
        target.mSchool_choice_main_serach = null;
        target.mSchool_choice_main_list = null;
        target.mSchool_choice_main_name = null;
        target.mSain_head_right = null;
    }
}
