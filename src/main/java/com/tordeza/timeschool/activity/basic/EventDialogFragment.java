package com.tordeza.timeschool.activity.basic;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * 需要接收EventBus事件的DialogFragment基础类。
 * The dialog is registered on the default EventBus while its view exists, from onViewCreated()
 * to onDestroyView().
 */
public abstract class EventDialogFragment extends BaseDialogFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before super.onViewCreated() calls init().
        EventBus.getDefault().register(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
