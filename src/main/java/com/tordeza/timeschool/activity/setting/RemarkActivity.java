/*
 * Edits the remark for the user whose uid came in the launching intent. Save posts a change
 * request on the EventBus carrying the uid as a string and the trimmed text. The reply is handled
 * on the main thread. Any code except 200 shows a toast for that code; 200 shows a success dialog
 * whose button finishes the activity.
 */
package com.tordeza.timeschool.activity.setting;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.setting.event.RequestChageRemarkEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseChangeRemarkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemarkActivity extends EventActivity {
    @Bind(R.id.remark_new)
    EditText textRename;
    int uid;

    @Override
    public int getLayout() {
        return R.layout.activity_remark;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The uid defaults to 0 when the extra is absent, and a save would then send "0" as the
        // uid.
        uid = getIntent().getIntExtra("uid", 0);
    }

    @OnClick(R.id.userinfo_password_hand_back)
    void backClick() {
        finish();
    }

    @OnClick(R.id.userinfo_remark_hand_save)
    void saveClick() {
        // The text is trimmed before both the check and the send, so input of only spaces posts
        // nothing, and " Ann " is sent as "Ann".
        if (!"".equals(("" + textRename.getText()).trim())) {
            EventBus.getDefault().post(new RequestChageRemarkEvent("" + uid,textRename.getText().toString().trim()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseChangeRemarkEvent response) {
        // 200 is treated as success; every other code is passed to makeToast to show its message.
        if (200 != response.getCode()) {
            TordezaCode.makeToast(this, response.getCode());
        } else {
            new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    // The screen closes only when the user taps the dialog button, not as soon as
                    // the reply arrives.
                    finish();
                }

                @Override
                public Object getTitleResource() {
                    return R.string.liked_two_msg_title;
                }

                @Override
                public Object getContentResource() {
                    return R.string.settings_update_name_success;
                }
            }).show();
        }
    }
}
