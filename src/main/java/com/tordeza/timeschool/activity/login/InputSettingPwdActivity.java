/*
 * The Done button stays disabled until the field holds non-blank text. Pressing it hides the
 * keyboard, shows the progress modal and posts a RequestUserPwdEvent with the trimmed password,
 * the TordezaDeviceUtil.getMIEI value and freshly signed header fields. The answer arrives on the
 * main thread as ResponseUserPwdEvent or ResponseUserPwdErrorEvent, and both dismiss the modal. On
 * a success code, any token and secret in the response replace the user's own and the stored ones.
 * After that, the screen finishes and LoginActivity.onMain is called with the user's current
 * credentials.
 */
package com.tordeza.timeschool.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;
import com.tordeza.timeschool.manager.user.event.RequestUserPwdEvent;
import com.tordeza.timeschool.manager.user.event.ResponseUserPwdErrorEvent;
import com.tordeza.timeschool.manager.user.event.ResponseUserPwdEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Last step of the SMS login: the user sets a password (UserManager, PUT /user/password), then
 * goes on to the main screen through the launcher, as a password login does.
 */
public class InputSettingPwdActivity extends EventActivity {

    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;
    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;
    @Bind(R.id.setting_pwd_input)
    EditText mPwdEditText;

    @Override
    public int getLayout() {
        return R.layout.activity_input_setting_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mRegisterHeadTitle.setText(R.string.setting_pwd_title);
        mRegisterHeadNext.setText(R.string.done);
        // The button stays off until textChanged sees non-blank input.
        mRegisterHeadNext.setEnabled(false);
    }

    @OnTextChanged(R.id.setting_pwd_input)
    void textChanged(CharSequence s, int start, int before, int count) {
        // Example: "   " trims to length 0 and keeps the button disabled, while " ab " trims to
        // "ab" and enables it.
        mRegisterHeadNext.setEnabled(s.toString().trim().length() > 0);
    }

    @OnClick(R.id.register_head_next)
    void next() {
        SoftInputUtil.hideKeyBoard(this);
        ProgressModal.getInstance().show(getWindow(), R.string.send_request);
        // RequestUserPwdEvent carries the signed headers itself; they are signed here like any
        // other request to PUT /user/password.
        RequestServerHeadEvent head = new RequestServerHeadEvent("/user/password", HttpMethod.PUT.getMethod()) {
            @Override
            public String toPostUrlParams() {
                return null;
            }

            @Override
            public String toPathUrlParams() {
                return null;
            }
        };
        // Called before the getters below, so the token, uid, time and signature sent belong to
        // this request.
        head.refreshSignature();
        // The password is trimmed as in textChanged, so leading and trailing spaces are not sent.
        EventBus.getDefault().post(new RequestUserPwdEvent(mPwdEditText.getText().toString().trim(),
                TordezaDeviceUtil.getMIEI(this), head.getToken(), head.getUid(), head.getTime(), head.getSignature()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserPwdEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getCode() == TordezaCode.SUCCESS.code()) {
            UserInfoEntity user = MainApplication.getUser_2();
            LoginEntity login = event.getDataResponse().getData();
            // A new password may come with a new token and secret.
            if (login != null && login.getToken() != null && login.getSecret() != null) {
                user.setToken(login.getToken());
                user.setSecret(login.getSecret());
                SharePreferenceUtil.getInstence(this).saveSharedPreferences("TOKEN", login.getToken());
                SharePreferenceUtil.getInstence(this).saveSharedPreferences("SECRET", login.getSecret());
            }
            finish();
            LoginActivity.onMain(user.getToken(), user.getSecret(), MainApplication.getServerHost(),
                    MainApplication.getServerPort(), user, this);
        } else {
            // The screen stays open with the same input, so the user can press Done again.
            TordezaCode.makeToast(this, event.getDataResponse().getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserPwdErrorEvent event) {
        ProgressModal.getInstance().dismiss();
        // Stored credentials are left unchanged, and the button stays enabled for a retry.
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
