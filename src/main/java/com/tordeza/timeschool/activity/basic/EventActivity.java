package com.tordeza.timeschool.activity.basic;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * 需要接收EventBus事件的Activity基础类。
 * Registers the activity on the default EventBus for its whole life, from onCreate to onDestroy,
 * so subclasses only declare their @Subscribe methods and never register themselves.
 */
public abstract class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate(), which binds the views and calls init(), so a response
        // posted synchronously to a request sent from init() is already delivered here.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 注销EventBus，销毁后不再接收事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
