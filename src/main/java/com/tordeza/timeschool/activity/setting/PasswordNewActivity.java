/*
 * Changes the account password through an EventBus request and response. saveOnclick compares the
 * two fields and, when they match, shows a progress modal and posts a change request with the new
 * password and a device identifier from TordezaDeviceUtil. The response handler dismisses the
 * modal, then either toasts the error code or stores the returned token and secret in shared
 * preferences and on the current user before showing a dialog whose confirm button closes the
 * screen.
 */
package com.tordeza.timeschool.activity.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.setting.event.RequestChangePasswordEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseChangePasswordEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordNewActivity extends EventActivity {

    @Bind(R.id.password_new)
    EditText mPassword_new;
    @Bind(R.id.password_new_comf)
    EditText mPassword_new_comf;

    @Override
    public int getLayout() {
        return R.layout.activity_password_new;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.userinfo_password_hand_back)
    void backOnclick() {
        finish();
    }

    @OnClick(R.id.userinfo_password_hand_save)
    void saveOnclick() {
        // Both values are trimmed before comparing, so entries that differ only by surrounding
        // spaces count as a match and the trimmed text is what gets sent; two empty fields also
        // match.
        if (mPassword_new.getText().toString().trim().equals(mPassword_new_comf.getText().toString().trim())) {
            ProgressModal.getInstance().showSendRequsting(this);
            EventBus.getDefault().post(new RequestChangePasswordEvent(mPassword_new.getText().toString().trim(),
                    TordezaDeviceUtil.getMIEI(this)));
        } else {
            TordezaCode.makeToast(PasswordNewActivity.this, TordezaCode.SETTING_PASSWORD_DOUBLE_ERROR.code());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ResponseChangePasswordEvent response) {
        ProgressModal.getInstance().dismiss();
        // On failure the screen stays open with the fields untouched so the user can try again.
        if (!response.isSuccess()) {
            TordezaCode.makeToast(PasswordNewActivity.this, response.getCode());
        } else {
            Toast.makeText(PasswordNewActivity.this, "密码更新成功。", Toast.LENGTH_SHORT).show();
            MainApplication.getUser_2().setToken(response.getToken());
            // The TOKEN and SECRET keys are written to shared preferences as well as to the
            // in-memory user, so both copies hold the new values.
            SharePreferenceUtil.getInstence(this).saveSharedPreferences("TOKEN", response.getToken());
            SharePreferenceUtil.getInstence(this).saveSharedPreferences("SECRET", response.getSecret());
            MainApplication.getUser_2().setToken(response.getToken());
            MainApplication.getUser_2().setSecret(response.getSecret());
            // The activity closes only when the dialog's confirm button is tapped, not as soon as
            // the change succeeds.
            new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    PasswordNewActivity.this.finish();
                }

                @Override
                public Object getTitleResource() {
                    return R.string.liked_two_msg_title;
                }

                @Override
                public Object getContentResource() {
                    return R.string.string_password_success;
                }
            }).show();
        }
    }
}
