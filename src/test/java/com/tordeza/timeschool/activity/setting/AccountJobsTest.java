/*
 * Exercises the password and mobile-number screens reached from settings through the
 * account-and-safety screen, against an in-process backend. Each test resets the shared backend,
 * creates one user and restarts the app logged in as that user, keeping the starting session so
 * token changes can be checked. The tests check the server's copy of the user, the session token
 * and secret, and the copies the app keeps in memory, in preferences and in its local database.
 * openController walks the settings screen, its account row and then the chosen row, and builds
 * the target activity from the Intent that row starts; open returns that activity directly.
 */
package com.tordeza.timeschool.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Sms;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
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
import org.robolectric.shadows.ShadowToast;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: account and safety (from the settings row) to a new password
 * (PUT /user/password) and a new mobile number (SMS code, POST /user/changeMobile), against the
 * backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {

    private BackendServer backend;
    private User user;
    /**
     * The session from the logged-in restart. Tests compare its token with the current one to tell
     * whether credentials changed.
     */
    private Store.Session session;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800004444", "secret-4");
        user.name = "Zhao Lei";
        // Restarts the app as this user and returns the session the backend issued for it.
        session = AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the app after every test so the next restart starts fresh.
        AppTestSupport.stopApp();
    }

    /** Both entries alike: PUT /user/password; the new token and secret are kept and sign the next requests. */
    @Test
    public void newPasswordIsSetAndTheNewCredentialsAreKept() throws Exception {
        PasswordNewActivity screen = open(R.id.settings_account_password, PasswordNewActivity.class);
        ((EditText) screen.findViewById(R.id.password_new)).setText("new-secret-4 ");
        ((EditText) screen.findViewById(R.id.password_new_comf)).setText("new-secret-4");
        screen.findViewById(R.id.userinfo_password_hand_save).performClick();

        TordezaDialogSureBtn done = await(() -> ShadowDialog.getLatestDialog() instanceof TordezaDialogSureBtn
                ? (TordezaDialogSureBtn) ShadowDialog.getLatestDialog() : null);
        // The first entry had a trailing space, yet the stored password has none, so the entries
        // are trimmed before they are compared and sent.
        assertEquals("new-secret-4", user.password);
        Store.Session now = backend.store().session(user.uid);
        // A password change issues a new session, so the token must differ from the one created in
        // setUp.
        assertNotEquals(session.token(), now.token());
        // The new token and secret must reach both the in-memory user and the TOKEN and SECRET
        // preferences.
        assertEquals(now.token(), MainApplication.getUser_2().getToken());
        assertEquals(now.secret(), MainApplication.getUser_2().getSecret());
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstence(screen);
        assertEquals(now.token(), prefs.loadStringSharedPreference("TOKEN"));
        assertEquals(now.secret(), prefs.loadStringSharedPreference("SECRET"));
        // The screen waits for the confirm dialog and finishes only when its button is pressed.
        assertFalse(screen.isFinishing());
        done.findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Two different entries are refused with the screen's toast; nothing is sent. */
    @Test
    public void mismatchedPasswordsAreRefused() throws Exception {
        PasswordNewActivity screen = open(R.id.settings_account_password, PasswordNewActivity.class);
        ((EditText) screen.findViewById(R.id.password_new)).setText("new-secret-4");
        ((EditText) screen.findViewById(R.id.password_new_comf)).setText("new-secret-5");
        screen.findViewById(R.id.userinfo_password_hand_save).performClick();
        // The mismatch is caught locally, so a single idle is enough for the toast.
        idle();

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A real-time pause plus an idle gives any stray request time to land before checking that
        // the password and token are unchanged.
        Thread.sleep(300);
        idle();
        assertEquals("secret-4", user.password);
        assertEquals(session.token(), backend.store().session(user.uid).token());
    }

    /** A new number: the code from the SMS stand-in, then POST /user/changeMobile; the server and the cached profile hold the number. */
    @Test
    public void newMobileWithTheSmsCodeIsChanged() throws Exception {
        // The controller is kept because the finally block must reach the screen's countdown timer
        // even if an assertion fails.
        ActivityController<MobilePhoneNewActivity> controller = openController(R.id.settings_phoneNumber, MobilePhoneNewActivity.class);
        MobilePhoneNewActivity screen = controller.get();
        try {
            ((EditText) screen.findViewById(R.id.mobilephone_new)).setText("13900005555");
            TextView save = screen.findViewById(R.id.userinfo_mobilephone_hand_save);
            save.performClick();
            // After the code is sent, the save button's text changes to the second-step label and
            // the countdown view appears.
            await(() -> "完成".contentEquals(save.getText()) ? Boolean.TRUE : null);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.mobilephone_djs_buttom).getVisibility());
            // The code the backend recorded for the change-mobile purpose, entered below as if it
            // had been received by SMS.
            String code = backend.sms().lastCode(Sms.CHANGE_MOBILE, "13900005555");

            ((EditText) screen.findViewById(R.id.mobilephone_new_comf)).setText(code);
            idle();
            save.performClick();
            // Finishing the screen is the only signal that POST /user/changeMobile succeeded, so
            // the test polls for it.
            await(() -> screen.isFinishing() ? Boolean.TRUE : null);
            assertEquals("13900005555", user.mobile);
            // Looking up the new number must give the same user object, so the store re-indexed it
            // under the new number.
            assertEquals(user, backend.store().userByMobile("13900005555"));
            // The cached profile in the local database must also hold the new number.
            assertEquals("13900005555", UserInfoDaoImpl.getInstance().findByUid(user.uid).getMobile());
        } finally {
            // Cancels the countdown so that it does not keep firing after the test.
            if (screen.timer != null) {
                screen.timer.cancel();
            }
        }
    }

    /** A number another account holds: the server refuses the code, no code goes out and the screen stays on its first step. */
    @Test
    public void aRegisteredNumberGetsNoCodeAndStaysOnTheFirstStep() throws Exception {
        // A second account now holds this number, so the change-mobile code request should be
        // refused.
        backend.store().createUser("13900006666", "other");
        MobilePhoneNewActivity screen = open(R.id.settings_phoneNumber, MobilePhoneNewActivity.class);
        ((EditText) screen.findViewById(R.id.mobilephone_new)).setText("13900006666");
        TextView save = screen.findViewById(R.id.userinfo_mobilephone_hand_save);
        // Stored as a String copy, so a later change to the button text cannot change it.
        CharSequence before = save.getText().toString();
        save.performClick();
        // Waits in real time and then idles so that the refused request has completed before the
        // checks.
        Thread.sleep(500);
        idle();

        assertNull(backend.sms().lastCode(Sms.CHANGE_MOBILE, "13900006666"));
        assertEquals(before, save.getText().toString());
        // A null timer means no countdown was ever started, so the screen stayed on its first
        // step.
        assertNull(screen.timer);
        assertEquals("13800004444", user.mobile);
    }

    // ------------------------------------------------------------------ helpers

    /** Settings, its account row, then a row of the account screen; the screen from the Intent that row starts. */
    private <T extends Activity> ActivityController<T> openController(int row, Class<T> type) throws Exception {
        View settings = SettingsJobsTest.openSettings().getView();
        // This settings row opens the account-and-safety screen, and the row argument then picks
        // the entry inside it.
        settings.findViewById(R.id.settings_account_password).performClick();
        idle();
        // The Intent is read from the application's shadow, not from an activity, because the
        // settings screen is reached here through the view that openSettings returns.
        Intent accountIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAndSafetyActivity.class.getName(), accountIntent.getComponent().getClassName());
        AccountAndSafetyActivity account = Robolectric.buildActivity(AccountAndSafetyActivity.class, accountIntent).setup().get();
        account.findViewById(row).performClick();
        idle();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Returns the controller after setup, so callers can reach the live activity or keep the
        // controller.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Convenience form for tests that need only the activity and not its controller.
     */
    private <T extends Activity> T open(int row, Class<T> type) throws Exception {
        return openController(row, type).get();
    }
}
