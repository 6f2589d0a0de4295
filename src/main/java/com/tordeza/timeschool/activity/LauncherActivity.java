package com.tordeza.timeschool.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.register.GuideActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.init.event.RequestAutoLoginAfterSystemInitEvent;
import com.tordeza.timeschool.manager.init.event.RequestLoginAfterSystemInitEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's entry (manifest launcher). It has no view of its own: it decides where to go and
 * finishes.
 * <ul>
 * <li>"user_info" with a token (password or SMS login, registration): the credentials are saved
 * under USERID/TOKEN/SECRET, InitManager's login-after-init runs with the TordezaLogin extra, and
 * the main screen opens.</li>
 * <li>a saved login (the user MainApplication loaded from the preferences): InitManager's
 * auto-login-after-init (POST /user/login/auto, offline messages, TCP start), then the main
 * screen.</li>
 * <li>no login: the login screen, which gets the "crowded" and "code" extras and shows their
 * dialogs; the guide comes first until it has been seen once (pref LOGIN_GUIDE), unless the user
 * was just logged out ("crowded", "code", "inLogout").</li>
 * </ul>
 */
public class LauncherActivity extends BaseActivity {

    public static final String USER_INFO = "user_info";
    public static final String IN_LOGOUT = "inLogout";

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        TordezaLogin login = (TordezaLogin) intent.getSerializableExtra(TordezaLogin.key);
        UserInfoEntity user = (UserInfoEntity) intent.getSerializableExtra(USER_INFO);

        if (user != null && user.getUid() != null && user.getToken() != null && user.getSecret() != null) {
            // The login screens end the process right after starting this screen, so the
            // credentials only live in this extra until they are saved here.
            MainApplication.getInstance().saveToken(user);
            MainApplication.setUser(user);
            MainApplication.getInstance().initAppSettings();
            EventBus.getDefault().post(new RequestLoginAfterSystemInitEvent(
                    login != null ? login : TordezaLogin.PWD_AND_CODE_LOGIN));
            openMain(login);
        } else if (SharePreferenceUtil.isLogin(this) && MainApplication.getUser_2().getUid() != null
                && MainApplication.getUser_2().getUid() > 0) {
            LogUtil.d("LauncherActivity: saved login of uid " + MainApplication.getUser_2().getUid());
            EventBus.getDefault().post(new RequestAutoLoginAfterSystemInitEvent());
            // A notification click records the tab to open in TORDEZA_LOGIN and starts this screen.
            openMain(login != null ? login : MainApplication.TORDEZA_LOGIN);
        } else {
            boolean loggedOut = intent.hasExtra(LoginActivity.CROWDED) || intent.hasExtra(LoginActivity.CODE)
                    || intent.getBooleanExtra(IN_LOGOUT, false);
            Intent next;
            if (loggedOut || SharePreferenceUtil.getInstence(this).loadBooleanSharedPreference("LOGIN_GUIDE")) {
                next = new Intent(this, LoginActivity.class);
                next.putExtra(LoginActivity.CROWDED, intent.getBooleanExtra(LoginActivity.CROWDED, false));
                next.putExtra(LoginActivity.CODE, intent.getIntExtra(LoginActivity.CODE, 0));
            } else {
                next = new Intent(this, GuideActivity.class);
            }
            startActivity(next);
        }
        finish();
    }

    private void openMain(TordezaLogin login) {
        Intent main = new Intent(this, AppContentActivity.class);
        if (login != null) {
            main.putExtra(TordezaLogin.key, login);
        }
        startActivity(main);
    }
}
