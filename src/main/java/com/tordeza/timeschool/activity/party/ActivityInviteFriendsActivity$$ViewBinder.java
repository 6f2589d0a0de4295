/*
 * Binds the group invite button of ActivityInviteFriendsActivity to onInviteGroupBtn once the base
 * binder has handled the inherited views. The debouncing listener keeps rapid repeat taps from
 * firing it more than once.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseInviteFriendsActivity$$ViewBinder;

public class ActivityInviteFriendsActivity$$ViewBinder<T extends ActivityInviteFriendsActivity> extends BaseInviteFriendsActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.invite_group_btn, "method 'onInviteGroupBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onInviteGroupBtn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the base unbind runs, since this binder keeps no references of its own.
        super.unbind(target);


    }
}
