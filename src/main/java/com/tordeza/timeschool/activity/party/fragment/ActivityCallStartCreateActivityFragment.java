/*
 * Shows the start screen and passes each press of its button to a listener set by the host; with
 * no listener, a press is ignored.
 */
package com.tordeza.timeschool.activity.party.fragment;

import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;

public class ActivityCallStartCreateActivityFragment extends BaseFragment {
    Listener listener;

    @Override
    protected int getLayout() {
        return R.layout.fragment_notice_activity_create_start;
    }

    /**
     * No setup is needed here, because the button is bound by its view binder.
     */
    @Override
    public void init() {

    }

    @OnClick(R.id.activity_notice_create_start_btn)
    void onActivityNoticeCreateStart() {
        if (listener != null) {
            listener.onActivityNoticeCreateStart();
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host, which reacts by opening the input screen.
     */
    interface Listener {

        void onActivityNoticeCreateStart();
    }
}
