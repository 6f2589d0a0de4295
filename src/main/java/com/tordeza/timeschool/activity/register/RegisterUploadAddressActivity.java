/*
 * Shows an animated prompt to upload the address book. On the ok click it puts up a wait modal and
 * posts a request event on the default EventBus. The matching response arrives on the main thread
 * and dismisses the modal. On success it shows a toast and opens the recommendation screen with a
 * slide transition. On failure it shows a toast chosen from the response code.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.match.event.RequestUploadAddressBookEvent;
import com.tordeza.timeschool.manager.match.event.ResponseUploadAddressBookEvent;
import com.tordeza.timeschool.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传通信录
 * <p/>
 */
public class RegisterUploadAddressActivity extends EventActivity {

    @Bind(R.id.background)
    LoginBackgroundView bacground;

    @Bind(R.id.update_address_imageView)
    ImageView updateAddressImageView;

    @Override
    public int getLayout() {
        return R.layout.activity_register_upload_address;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Any failure here, such as the drawable not being an AnimationDrawable, is caught and
        // printed, and the screen stays usable with no animation.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.list_register_upload_address);
            updateAddressImageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the background is stopped every time this activity
        // finishes.
        bacground.onStop();
    }

    @OnClick(R.id.ok)
    void onOkClick() {
        // The modal is shown before the request is posted, and it stays up until onEventMainThread
        // dismisses it for the response.
        ProgressModal.getInstance().postWait(getWindow());
        EventBus.getDefault().post(new RequestUploadAddressBookEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadAddressBookEvent event) {
        ProgressModal.getInstance().dismiss();

        if (event.isSuccess()) {
            ToastUtil.show(this, "通讯录上传成功！");

            // 直接跳转到推荐
            Intent intent = new Intent(this, RecommendUserActivityLikeActivity.class);
            // This activity is not finished here, so it stays on the back stack under the
            // recommendation screen.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right , R.anim.slide_out_from_left);
        } else {
            TordezaCode.makeToast(this, event.getCode());
        }
    }
}
