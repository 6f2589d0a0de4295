/*
 * Activity that subscribes on the main thread to play-mate list response events from EventBus and
 * checks each one for success; it supplies no layout resource and no setup of its own.
 */
package com.tordeza.timeschool.activity.iparty;

import android.os.Bundle;

import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserPlayMateListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayMateActivityUserActivity extends EventActivity{
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeUserPlayMateListEvent.ResponseEvent event){
        if(event.isSuccess()){

        }
    }
}
