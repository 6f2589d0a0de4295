/*
 * Password login screen that reads the account and password fields, posts a login request on the
 * EventBus, and reacts to the response events that come back. In init, intent extras decide which
 * dialog explains why the user landed here, and the stored account is prefilled. login shows a
 * progress modal and posts RequestLoginEvent; the two onEventMainThread handlers then either
 * dismiss that modal or, on success, hand the session to LauncherActivity through onMain. The
 * other two buttons open the code-login and create-account screens, tagging the intent with TAG.
 */
package com.tordeza.timeschool.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.register.CreateAccountActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolCrowdedLoginOutDialog;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolLoginValidationFailsDialog;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolSessionTimeoutLoginOutDialog;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolUserFailLoginOutDialog;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.login.event.RequestLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseLoginErrorEvent;
import com.tordeza.timeschool.manager.login.event.ResponseLoginEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class LoginActivity extends EventActivity {

    public static final String TAG = LoginActivity.class.getName();
    /**
     * Boolean intent extra key; when it is true, init shows the crowded log-out dialog.
     */
    public static final String CROWDED = "crowded";
    /**
     * Intent extra key holding a TordezaCode value. When the extra is absent it reads as 0.
     */
    public static final String CODE = "code";

    @Bind(R.id.login_edt_userName)
    EditText edtUserName;
    @Bind(R.id.login_edt_pwd)
    EditText edtPwd;
    @Bind(R.id.btn_newUser)
    Button btnNewUser;
    @Bind(R.id.txt_other)
    TextView txtOther;
    @Bind(R.id.logic_background)
    LoginBackgroundView loginBackgroundView;

    /**
     * Bound to the content area, so tapping outside the fields hides the soft keyboard for both
     * fields and removes their focus.
     */
    @OnClick(R.id.login_item_content)
    void onLoginItemContent() {
        SoftInputUtil.hideKeyBoard(this, edtPwd.getWindowToken());
        SoftInputUtil.hideKeyBoard(this, edtUserName.getWindowToken());
        edtPwd.clearFocus();
        edtUserName.clearFocus();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Stops the background view on every finish path, not only after a successful login.
     */
    @Override
    public void finish() {
        super.finish();
        loginBackgroundView.onStop();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing CROWDED extra reads as false, so no dialog is shown.
        boolean crowded = getIntent().getBooleanExtra(CROWDED, false);
        if (crowded) {
            new TimeSchoolCrowdedLoginOutDialog(this).show();
        }
        int code = getIntent().getIntExtra(CODE, 0);
        // The outer check limits the dialog and the prefill to three codes. LOGIN_SESSION_TIMEOUT
        // and USER_STATUS_ABNORMAL share the session-timeout dialog, while USER_AUTH_FAIL gets a
        // confirm dialog whose button callback is empty.
        if (code == TordezaCode.USER_AUTH_FAIL.code() || code == TordezaCode.LOGIN_SESSION_TIMEOUT.code() || code == TordezaCode.USER_STATUS_ABNORMAL.code()) {
            if (code == TordezaCode.LOGIN_SESSION_TIMEOUT.code() || code == TordezaCode.USER_STATUS_ABNORMAL.code()) {
                new TimeSchoolSessionTimeoutLoginOutDialog(this).show();
            } else if (code == TordezaCode.USER_AUTH_FAIL.code()) {
                // The listener supplies the title and content as string resource ids returned as
                // Object.
                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dizzy_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.user_auth_fail_login;
                    }
                }).show();
            } else {
                new TimeSchoolUserFailLoginOutDialog(this).show();
            }
            edtUserName.setText(SharePreferenceUtil.getInstence(this).loadStringSharedPreference("ACCOUNT"));
        }

        // Prefills the user name from the ACCOUNT preference whenever it is non-null and
        // non-empty, whatever the code extra held.
        String account = SharePreferenceUtil.getInstence(this).loadStringSharedPreference("ACCOUNT");
        if (account != null && !"".equals(account)) {
            edtUserName.setText(SharePreferenceUtil.getInstence(this).loadStringSharedPreference("ACCOUNT"));
        }
    }


    /**
     * Checks run in order: no connection, then an empty user name, then an empty password. Each
     * failure shows its own message and stops. Only when all three pass is the progress modal
     * shown and the request posted, so an early exit leaves no modal to dismiss. A field holding
     * only spaces is not empty and passes.
     */
    @OnClick(R.id.rl_login)
    void login() {
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            ToastUtil.showShort(this, R.string.network_disconnect);
        } else {
            if (String.valueOf(edtUserName.getText().toString()).isEmpty()) {
                Toast.makeText(this, R.string.login_exUserName, Toast.LENGTH_SHORT).show();
            } else if (String.valueOf(edtPwd.getText().toString()).isEmpty()) {
                Toast.makeText(this, R.string.login_exPwd, Toast.LENGTH_SHORT).show();
            } else {
                ProgressModal.getInstance().show(getWindow(), R.string.loading_login);
                // The request carries the raw user name, the password and the value from
                // TordezaDeviceUtil.getMIEI. The two onEventMainThread methods below handle
                // ResponseLoginEvent and ResponseLoginErrorEvent.
                EventBus.getDefault().post(new RequestLoginEvent(edtUserName.getText().toString(), edtPwd.getText().toString(), TordezaDeviceUtil.getMIEI(this)));
            }
        }

    }

    @OnClick(R.id.txt_other)
    void vCodeLogin() {
        // CLEAR_TOP reuses a VCodeLoginActivity already in the task and finishes anything above
        // it. The TAG extra, whose value is also TAG, is what VCodeLoginActivity.onKeyDown
        // compares when deciding whether to return here.
        Intent i = new Intent(this, VCodeLoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(TAG, TAG);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @OnClick(R.id.btn_newUser)
    void newUser() {
        // Uses the same flag, extra and slide animation as vCodeLogin, but opens
        // CreateAccountActivity.
        Intent newUserActivity = new Intent(this, CreateAccountActivity.class);
        newUserActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newUserActivity.putExtra(TAG, TAG);
        this.startActivity(newUserActivity);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }


    /**
     * Stores the token and secret on userEntity, then starts LauncherActivity with
     * PWD_AND_CODE_LOGIN and the entity under "user_info". For putExtra to accept userEntity, it
     * must be Parcelable or Serializable.
     */
    public static void onMain(String token, String secret, String serverIp, int port, UserInfoEntity userEntity, Activity aty) {
        userEntity.setToken(token);
        userEntity.setSecret(secret);
        Intent intent = new Intent(aty, LauncherActivity.class);
        intent.putExtra(TordezaLogin.key, TordezaLogin.PWD_AND_CODE_LOGIN);
        intent.putExtra("user_info", userEntity);
        aty.startActivity(intent);
        // Hand over to the launcher and end the current process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs on the main thread because it shows dialogs and touches views. Only the SUCCESS code
     * proceeds to onMain; any other code shows the validation-fails dialog and dismisses the
     * progress modal. Any exception, for example from null response data, is logged and also
     * dismisses the modal, so the screen is not left blocked.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseLoginEvent event) {
        try {
            if (event.getDataResponse().getCode() == TordezaCode.SUCCESS.code()) {
                LoginEntity loginVo = event.getDataResponse().getData();
                onMain(loginVo.getToken(), loginVo.getSecret(),
                        loginVo.getServerHost(), loginVo.getServerPort(),
                        event.getUserInfoEntity(), this
                );
                loginBackgroundView.onStop();
            } else {
                new TimeSchoolLoginValidationFailsDialog(this).show();
                ProgressModal.getInstance().dismiss();
            }
        } catch (Exception e) {
            LogUtil.e(e);
            ProgressModal.getInstance().dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dismisses the progress modal shown by login and shows a generic network error toast. Unlike
     * a rejected login, this path shows no dialog.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseLoginErrorEvent event) {
        ProgressModal.getInstance().dismiss();
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
