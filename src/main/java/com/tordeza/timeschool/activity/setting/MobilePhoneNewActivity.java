/*
 * Runs a two-step change of the user's mobile number over EventBus. The first save tap checks the
 * number and posts a verification-code request; a successful reply moves tag to step 2, relabels
 * save, shows the resend button and starts a 120-second countdown. The second save tap posts the
 * number with the text of the second field, and a successful reply closes the screen. The
 * countdown ticks on a Timer thread that decrements recLen and messages the handler, which updates
 * the button on the main thread.
 */
package com.tordeza.timeschool.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateMobileEvent;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateMobileGETVCodeEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobilePhoneNewActivity extends EventActivity {

    @Bind(R.id.mobilephone_new)
    EditText sMobilephone_new;
    @Bind(R.id.mobilephone_new_comf)
    EditText sMobilephone_new_comf;
    @Bind(R.id.userinfo_mobilephone_hand_save)
    TextView sUserinfo_mobilephone_hand_save;
    @Bind(R.id.mobilephone_djs_buttom)
    Button sMobilephone_djs_buttom;

    /**
     * Step marker read by saveOnclick: 1 means request a code, 2 means submit the update, and only
     * a successful code response moves it to 2.
     */
    private int tag = 1;

    /**
     * Seconds left in the countdown; the timer task decrements it off the main thread and the
     * handler reads it.
     */
    private int recLen = 120;
    /**
     * Gates rsendOnclick: it stays false until the countdown reaches zero or a code request fails
     * in step 2, and goes back to false as soon as a resend is posted.
     */
    private boolean isRSend = false;

    Timer timer = null;
    /**
     * Created on the main thread, so the countdown text is changed there rather than on the Timer
     * thread that sends the messages.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With recLen starting at 120 and one tick per second after a one-second
                    // delay, the first message shows 119 and the 120th tick brings it to 0,
                    // cancelling the timer and enabling resend.
                    if (recLen <= 0) {
                        timer.cancel();
                        isRSend = true;
                        sMobilephone_djs_buttom.setText("重新发送验证码");
                    } else {
                        sMobilephone_djs_buttom.setText("(" + recLen + ")" + "后重新发送");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    TimerTask task = createTask();

    // A TimerTask can only be scheduled once, so each countdown needs a fresh one
    private TimerTask createTask() {
        return new TimerTask() {
            @Override
            public void run() {
                recLen--;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mobilephone_new;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops any queued countdown messages so none reach the button
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.mobilephone_djs_buttom)
    void rsendOnclick() {
        if (isRSend) {
            // Only length is checked: any trimmed number of 11 or more characters is sent,
            // anything shorter shows the format error toast and keeps resend enabled.
            if (sMobilephone_new.getText().toString().trim().length() != 0 && sMobilephone_new.getText().toString().trim().length() >= 11) {
                isRSend = false;
                EventBus.getDefault().post(new HttpUpdateMobileGETVCodeEvent.RequestEvent(sMobilephone_new.getText().toString().trim()));
            } else {
                TordezaCode.makeToast(MobilePhoneNewActivity.this, TordezaCode.FORMAT_ERROR_MOBILE.code());
            }
        }

    }

    @OnClick(R.id.userinfo_mobilephone_hand_back)
    void backOnclick() {
        finish();
    }

    @OnClick(R.id.userinfo_mobilephone_hand_save)
    void saveOnclick() {
        if (1 == tag) {
            if (sMobilephone_new.getText().toString().trim().length() != 0 && sMobilephone_new.getText().toString().trim().length() >= 11) {
                EventBus.getDefault().post(new HttpUpdateMobileGETVCodeEvent.RequestEvent(sMobilephone_new.getText().toString().trim()));
            } else {
                TordezaCode.makeToast(MobilePhoneNewActivity.this, TordezaCode.FORMAT_ERROR_MOBILE.code());
            }
        } else if (2 == tag) {
            // Step 2 runs no local check on either field; the response event alone decides whether
            // the screen closes.
            EventBus.getDefault().post(new HttpUpdateMobileEvent.RequestEvent(sMobilephone_new.getText().toString().trim(), sMobilephone_new_comf.getText().toString().trim()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HttpUpdateMobileGETVCodeEvent.ResponseEvent responseEvent) {
        ProgressModal.getInstance().dismiss();
        // A failed code request in step 1 leaves tag at 1 so save can be tapped again, while in
        // step 2 it re-enables resend because rsendOnclick cleared isRSend.
        if (responseEvent.isSuccess()) {
            sUserinfo_mobilephone_hand_save.setText("完成");
            tag = 2;
            sMobilephone_djs_buttom.setVisibility(View.VISIBLE);
            recLen = 120;
            // Any running countdown is cancelled before a new Timer starts, so a resend restarts
            // from 120 instead of two tasks decrementing recLen together.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            task = createTask();
            timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒

        } else if (2 == tag) {
            isRSend = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HttpUpdateMobileEvent.ResponseEvent response) {
        ProgressModal.getInstance().dismiss();
        // Only success is acted on; on failure the progress modal is dismissed and the screen
        // stays open with no message.
        if (response.isSuccess()) {
            Toast.makeText(MobilePhoneNewActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
            finish();
        }

    }
}
