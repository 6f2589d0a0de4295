/*
 * Feed activity that subscribes to the favourite-GIF upload result on the main thread. It
 * dismisses the shared progress modal and shows a short toast that the GIF was saved to
 * favourites, while getLayout returns 0 and init does nothing.
 */
package com.tordeza.timeschool.activity.feed;

import android.os.Bundle;
import android.widget.Toast;

import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFeedActivity extends EventActivity {

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent favoriteGifEvent) {
        // The modal is dismissed on every result event, whatever the event carries.
        ProgressModal.getInstance().dismiss();
        Toast.makeText(this, "动图收藏成功！", Toast.LENGTH_SHORT).show();
    }
}
