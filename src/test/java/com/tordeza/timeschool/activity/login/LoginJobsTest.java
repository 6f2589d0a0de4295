package com.tordeza.timeschool.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Sms;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolCrowdedLoginOutDialog;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolLoginValidationFailsDialog;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and login jobs, through the app's screens against the backend
 * replacement (stubs/server) started in-process. Conscrypt stays out: installed as the first
 * provider it breaks the JDK's TLS (EC curves over F2m), which both ends of the chat socket use here.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginJobsTest {

    private static final String MOBILE = "13800001111";
    private static final String PASSWORD = "secret-1";

    private BackendServer backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser(MOBILE, PASSWORD);
        user.name = "Li Lei";
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** Password login with a registered account: launcher, then the main screen with its five tabs. */
    @Test
    public void passwordLoginReachesTheMainScreen() throws Exception {
        LoginActivity login = loginScreen(new Intent());
        fillAndClick(login, MOBILE, PASSWORD);

        Intent launcherIntent = awaitStarted(login, LauncherActivity.class);
        UserInfoEntity passed = (UserInfoEntity) launcherIntent.getSerializableExtra(LauncherActivity.USER_INFO);
        assertEquals(Integer.valueOf(user.uid), passed.getUid());
        assertMainScreen(startLauncher(launcherIntent));
        assertEquals(user.uid, SharePreferenceUtil.getInstence(login).loadIntSharedPreference("USERID"));
    }

    /** A wrong password shows the validation-fail dialog and hands no login on to the launcher. */
    @Test
    public void wrongPasswordShowsTheFailureDialog() throws Exception {
        LoginActivity login = loginScreen(new Intent());
        fillAndClick(login, MOBILE, "wrong-password");

        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof TimeSchoolLoginValidationFailsDialog
                ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertFalse(started.hasExtra(LauncherActivity.USER_INFO));
        }
    }

    /** SMS login: an empty number is refused; the code from the SMS stand-in, then a new password, reach the main screen. */
    @Test
    public void vcodeLoginThenSetPasswordReachesTheMainScreen() throws Exception {
        LoginActivity login = loginScreen(new Intent());
        login.findViewById(R.id.txt_other).performClick();
        Intent vcodeIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(VCodeLoginActivity.class.getName(), vcodeIntent.getComponent().getClassName());
        ActivityController<VCodeLoginActivity> vcodeScreen = Robolectric.buildActivity(VCodeLoginActivity.class, vcodeIntent).setup();
        VCodeLoginActivity vcode = vcodeScreen.get();
        idle();

        EditText tel = vcode.findViewById(R.id.register_tel_number_input);
        View next = vcode.findViewById(R.id.register_head_next);
        tel.setText("");
        assertFalse(next.isEnabled());
        assertNull(backend.sms().lastCode(Sms.LOGIN, MOBILE));
        tel.setText(MOBILE);
        assertTrue(next.isEnabled());
        next.performClick();

        Fragment codeStep = await(() -> {
            Fragment f = vcode.getSupportFragmentManager().findFragmentById(R.id.register_fragment_container);
            return f instanceof InputVCodeFragment && f.getView() != null ? f : null;
        });
        String code = backend.sms().lastCode(Sms.LOGIN, MOBILE);
        assertNotNull(code);
        ((EditText) codeStep.getView().findViewById(R.id.register_vcode_input)).setText(code);
        codeStep.getView().findViewById(R.id.register_head_next).performClick();

        Intent pwdIntent = awaitStarted(vcode, InputSettingPwdActivity.class);
        assertTrue(vcode.isFinishing());
        vcodeScreen.destroy(); // stops the code screen's 60 s countdown
        InputSettingPwdActivity pwd = Robolectric.buildActivity(InputSettingPwdActivity.class, pwdIntent).setup().get();
        ((EditText) pwd.findViewById(R.id.setting_pwd_input)).setText("new-secret");
        pwd.findViewById(R.id.register_head_next).performClick();

        Intent launcherIntent = awaitStarted(pwd, LauncherActivity.class);
        assertEquals("new-secret", user.password);
        assertMainScreen(startLauncher(launcherIntent));
    }

    /** The code screen's countdown ending while the app is in the background goes back to the number step once it is in front again. */
    @Test
    public void countdownEndingInTheBackgroundGoesBackOnResume() throws Exception {
        ActivityController<VCodeLoginActivity> vcodeScreen = Robolectric.buildActivity(VCodeLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCodeLoginActivity.class)).setup();
        VCodeLoginActivity vcode = vcodeScreen.get();
        idle();
        ((EditText) vcode.findViewById(R.id.register_tel_number_input)).setText(MOBILE);
        vcode.findViewById(R.id.register_head_next).performClick();
        InputVCodeFragment codeStep = await(() -> {
            Fragment f = vcode.getSupportFragmentManager().findFragmentById(R.id.register_fragment_container);
            return f instanceof InputVCodeFragment && f.getView() != null ? (InputVCodeFragment) f : null;
        });

        vcodeScreen.pause().saveInstanceState(new Bundle()).stop();
        Field times = InputVCodeFragment.class.getDeclaredField("times");
        times.setAccessible(true);
        times.setInt(codeStep, 0);
        codeStep.handleMessage(Message.obtain());
        vcodeScreen.start().resume();
        codeStep.handleMessage(Message.obtain());
        idle();
        assertTrue(vcode.getSupportFragmentManager().findFragmentById(R.id.register_fragment_container) instanceof InputTelNumberFragment);
        vcodeScreen.destroy();
    }

    /** A second start with the saved login auto-logs in (POST /user/login/auto, chat socket) and opens the main screen. */
    @Test
    public void secondStartWithSavedLoginAutoLogsIn() throws Exception {
        Store.Session session = saveLoginAndRestart();

        Intent main = startLauncher(new Intent());
        assertMainScreen(main);
        // Only the auto-login reply sets the chat socket's address; the socket then signs in with the token.
        AppTestSupport.awaitChatOnline(backend, session, user.uid);
        assertEquals(backend.tcpPort(), MainApplication.getServerPort());
    }

    /** The same user signing in elsewhere: the 499 notice on the chat socket logs out and shows the crowded dialog. */
    @Test
    public void crowdedLoginNoticeLogsOutAndShowsTheCrowdedDialog() throws Exception {
        Store.Session session = saveLoginAndRestart();
        startLauncher(new Intent());
        AppTestSupport.awaitChatOnline(backend, session, user.uid);

        assertEquals(200, postPasswordLogin(MOBILE, PASSWORD));

        Intent relaunch = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getBooleanExtra(LoginActivity.CROWDED, false) ? i : null;
        });
        assertEquals(LauncherActivity.class.getName(), relaunch.getComponent().getClassName());
        assertFalse(SharePreferenceUtil.isLogin(RuntimeEnvironment.getApplication()));
        LoginActivity login = loginScreen(relaunch);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeSchoolCrowdedLoginOutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(login);
    }

    // ------------------------------------------------------------------ helpers

    /** The login screen as the launcher opens it (guide seen), from the launcher's own Intent. */
    private LoginActivity loginScreen(Intent launcherIntent) {
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private void fillAndClick(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_edt_userName)).setText(name);
        ((EditText) login.findViewById(R.id.login_edt_pwd)).setText(password);
        login.findViewById(R.id.rl_login).performClick();
    }

    /** Runs the launcher with the Intent and answers the Intent it starts, which must open the main screen. */
    private Intent startLauncher(Intent intent) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private void assertMainScreen(Intent main) throws Exception {
        AppContentActivity app = Robolectric.buildActivity(AppContentActivity.class, main).setup().get();
        idle();
        int[] tabs = {R.id.app_content_menu_activity, R.id.app_content_menu_community, R.id.app_content_menu_my,
                R.id.app_content_menu_playmate, R.id.app_content_menu_match};
        for (int tab : tabs) {
            assertEquals(View.VISIBLE, app.findViewById(tab).getVisibility());
        }
        for (TordezaAppModels model : TordezaAppModels.values()) {
            // The tab's label takes the tap (ViewAppContentMenuItem passes it on).
            app.findViewById(tabs[model.ordinal()]).findViewById(R.id.content_app_text).performClick();
            idle();
            Fragment shown = app.getSupportFragmentManager().findFragmentByTag(model.name());
            assertNotNull(model.name(), shown);
            assertTrue(model.name(), shown.isAdded() && !shown.isHidden());
        }
    }

    /** What a second process start does with the saved login: the credentials in the preferences, then MainApplication.onCreate. */
    private Store.Session saveLoginAndRestart() throws Exception {
        Store.Session session = AppTestSupport.restartLoggedIn(backend, user);
        assertEquals(Integer.valueOf(user.uid), MainApplication.getUser_2().getUid());
        return session;
    }

    /** POST /user/login as another phone of the same user would send it. */
    private int postPasswordLogin(String name, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Custom-Terminal", "android");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("loginName=" + name + "&password=" + password + "&deviceSerialNo=device-2")
                    .getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        c.getInputStream().close();
        return status;
    }

    private Intent awaitStarted(Activity from, Class<? extends Activity> type) throws Exception {
        Intent intent = await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        shadowOf(from).getNextStartedActivity();
        return intent;
    }
}
