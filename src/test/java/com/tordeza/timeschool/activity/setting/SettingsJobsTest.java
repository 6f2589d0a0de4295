/*
 * Robolectric tests for the settings screen, plus the helpers the other settings tests use to
 * reach it. openSettings builds the main screen, opens its "my" tab and follows the settings
 * button's Intent to a SettingsActivity. slide sends touch events to a WiperSwitchView, and
 * checked reads the switch's state by reflection. Results are checked three ways: in the local
 * settings and user tables through the DAO singletons, in the backend's store, and in the views.
 * Each test starts from a reset BackendServer with one logged-in user and stops the app
 * afterwards.
 */
package com.tordeza.timeschool.activity.setting;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.backend.area.ContactsApi;
import com.tordeza.backend.area.PartyApi;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.setting.fragment.SettingMainFragment;
import com.tordeza.timeschool.activity.view.WiperSwitchView;
import com.tordeza.timeschool.activity.view.dialog.ShareTimeSchoolBottomDialog;
import com.tordeza.timeschool.db.dao.impl.SettingsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (SettingsActivity with SettingMainFragment), opened from the right
 * button of the "my" tab of the main screen, against the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsJobsTest {

    /**
     * The shared server, reset in setUp. The tests read its store to see what the switches and
     * logout sent.
     */
    private BackendServer backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800003333", "secret-3");
        user.name = "Wang Fang";
        user.intro = "喜欢骑行";
        // The account name is what the header shows in settings_user_number, the one field checked
        // only after a fetch.
        user.account = "wangfang";
        AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** From the "my" tab: the header shows the signed-in user's profile. */
    @Test
    public void settingsFromTheMyTabShowsTheProfile() throws Exception {
        SettingMainFragment settings = openSettings();
        View view = settings.getView();
        // The header fills in asynchronously, so this waits for the name before reading the other
        // fields.
        await(() -> "Wang Fang".equals(text(view, R.id.settings_user_name)) ? Boolean.TRUE : null);
        assertEquals("喜欢骑行", text(view, R.id.settings_user_intro));
        // A plain user: the apply-pioneer row and the label row, no fans row.
        assertEquals(View.VISIBLE, view.findViewById(R.id.settings_dr).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.settings_label).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.settings_fans).getVisibility());
    }

    /** Nothing cached yet: the screen asks GET /user/info, keeps the reply and shows it, account included. */
    @Test
    public void withNothingCachedTheProfileIsFetched() throws Exception {
        // Empties the cached user table, so the screen has to fetch the profile from the server
        // and store the reply.
        UserInfoDaoImpl.getInstance().getDao().delete(UserInfoDaoImpl.getInstance().getDao().queryForAll());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        // SettingMainFragment is part of SettingsActivity's layout and is found by its container
        // id.
        View view = screen.getSupportFragmentManager().findFragmentById(R.id.settings_main_fragment).getView();
        await(() -> "wangfang".equals(text(view, R.id.settings_user_number)) ? Boolean.TRUE : null);
        assertEquals("Wang Fang", text(view, R.id.settings_user_name));
        // The fetched profile is also written to the local table.
        assertEquals("Wang Fang", UserInfoDaoImpl.getInstance().findByUid(user.uid).getName());
    }

    /** Voice off, then vibration off: each is stored, and the quiet setting goes to POST /func/setNotify. */
    @Test
    public void voiceAndVibrationSwitchesAreStoredAndSentToTheServer() throws Exception {
        SettingMainFragment settings = openSettings();
        slide(settings.getView().findViewById(R.id.settings_voice_switch), false);
        // The switch writes its setting locally right away, so no wait is needed before this
        // check.
        assertEquals(SettingsEntity.Values.off, storedSetting(SettingsEntity.Names.voice));
        // Vibration still on: myQuiet on, which the request sends as notify=false.
        await(() -> Boolean.FALSE.equals(quietNotify()) ? Boolean.TRUE : null);

        slide(settings.getView().findViewById(R.id.settings_vibration_switch), false);
        assertEquals(SettingsEntity.Values.off, storedSetting(SettingsEntity.Names.vibration));
        // With both voice and vibration off, the quiet setting the backend holds becomes true.
        await(() -> Boolean.TRUE.equals(quietNotify()) ? Boolean.TRUE : null);
        // The in-memory value on the enum follows the stored row.
        assertEquals(SettingsEntity.Values.off, SettingsEntity.Names.voice.getValue());
    }

    /** The activity switch goes to POST /activity/isActivityNotify; its reply stores the activity setting, not the voice one. */
    @Test
    public void activitySwitchIsSentAndItsReplyKeepsTheOtherSwitches() throws Exception {
        SettingMainFragment settings = openSettings();
        WiperSwitchView activity = settings.getView().findViewById(R.id.settings_news_activity_switch);
        slide(activity, false);
        // Turning activity news off adds the uid to the backend's notifyOff set. Turning it on
        // removes it again.
        await(() -> notifyOff().contains(user.uid) ? Boolean.TRUE : null);
        // The reply updates the stored activity setting after the request, so it is awaited rather
        // than read at once.
        await(() -> storedSetting(SettingsEntity.Names.activityNews) == SettingsEntity.Values.off ? Boolean.TRUE : null);
        assertEquals(SettingsEntity.Values.off, SettingsEntity.Names.activityNews.getValue());
        // The voice setting and its switch stay on; the reply changes only the activity setting.
        assertEquals(SettingsEntity.Values.on, storedSetting(SettingsEntity.Names.voice));
        assertTrue(checked(settings.getView().findViewById(R.id.settings_voice_switch)));
        assertFalse(checked(activity));

        slide(activity, true);
        await(() -> notifyOff().contains(user.uid) ? null : Boolean.TRUE);
        await(() -> storedSetting(SettingsEntity.Names.activityNews) == SettingsEntity.Values.on ? Boolean.TRUE : null);
    }

    /** The rows open their screens; share opens the share sheet, whose WeChat entry shares the app. */
    @Test
    public void rowsOpenTheirScreensAndShareOpensTheShareSheet() throws Exception {
        SettingMainFragment settings = openSettings();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.settings_user_info_btn, R.id.settings_account_password, R.id.settings_label,
                R.id.settings_dr, R.id.settings_black_list};
        String[] screens = {UserInfoSettingActivity.class.getName(), AccountAndSafetyActivity.class.getName(),
                UserInfoLablesActivity.class.getName(), ApplyPioneerActivity.class.getName(),
                "com.tordeza.timeschool.activity.contact.BlackListActivity"};
        for (int i = 0; i < rows.length; i++) {
            settings.getView().findViewById(rows[i]).performClick();
            idle();
            // Each click starts one activity, and taking it here keeps the next pass from reading
            // a stale Intent.
            Intent started = shadowOf(settings.getActivity()).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent().getClassName());
        }
        settings.getView().findViewById(R.id.settings_share).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareTimeSchoolBottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // To WeChat friends: the share stand-in reports success.
        ShadowDialog.getLatestDialog().findViewById(R.id.oncamear_button).performClick();
        idle();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** Logout: GET /user/logout ends the session, the saved login is cleared and the launcher opens the login screen. */
    @Test
    public void logoutEndsTheSessionAndReturnsToTheLoginScreen() throws Exception {
        SettingMainFragment settings = openSettings();
        settings.getView().findViewById(R.id.settings_logout).performClick();
        idle();
        // The logout button inside the confirmation dialog; the row itself only opens that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_btn).performClick();

        // Skips started Intents until one targets LauncherActivity. Returning null keeps await
        // polling while none has come yet.
        Intent relaunch = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !LauncherActivity.class.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return i;
        });
        // The backend no longer holds a session for the user, and the saved login flag is cleared
        // on the device.
        assertNull(backend.store().session(user.uid));
        assertFalse(SharePreferenceUtil.isLogin(RuntimeEnvironment.getApplication()));
        // Sets LOGIN_GUIDE before the launcher is built, so its start-up reads it as true.
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, relaunch).setup().get();
        // Requests still under way when the session ended may relaunch too (their 459): the login screen is among what follows.
        Intent next;
        // Drains the launcher's started Intents until the login screen's turns up. next ends as
        // null if none does.
        do {
            next = shadowOf(launcher).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen, its "my" tab, then the tab's settings button; the settings screen from the Intent it starts. */
    static SettingMainFragment openSettings() throws Exception {
        // Built fresh on each call, so every caller gets its own main screen for the user logged
        // in at that moment.
        AppContentActivity app = Robolectric.buildActivity(AppContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppContentActivity.class)).setup().get();
        idle();
        // The tab is selected by clicking the text inside the "my" menu item, not the item itself.
        app.findViewById(R.id.app_content_menu_my).findViewById(R.id.content_app_text).performClick();
        idle();
        // The tab's fragment is added under the enum name of myMenu.
        Fragment my = app.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.myMenu.name());
        View settingsButton = my.getView().findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        settingsButton.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        // Returns the fragment rather than the activity, since all the rows and switches are in
        // its view.
        return (SettingMainFragment) screen.getSupportFragmentManager().findFragmentById(R.id.settings_main_fragment);
    }

    /** A finger put down on the switch and lifted at its right end (on) or left end (off). */
    static void slide(WiperSwitchView view, boolean on) {
        // Both events share the down time t. The up event comes 50 ms later so the gesture reads
        // as a drag, not a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The finger lifts at x 95 to turn the switch on and at x 1, where it went down, to turn
        // it off.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, on ? 95 : 1, 1, 0));
        idle();
    }

    static boolean checked(WiperSwitchView view) throws Exception {
        // nowStatus is the switch's state as the view holds it, read by reflection.
        Field status = WiperSwitchView.class.getDeclaredField("nowStatus");
        status.setAccessible(true);
        return status.getBoolean(view);
    }

    private SettingsEntity.Values storedSetting(SettingsEntity.Names name) throws Exception {
        // Looks up the row by uid and setting name, and returns null when that setting was never
        // stored.
        SettingsEntity row = SettingsDaoImpl.getInstance().findListByUIdAndName(new SettingsEntity(user.uid, name));
        return row == null ? null : row.getValue();
    }

    /** The quiet setting (type 1) the backend holds for the user. */
    private Boolean quietNotify() {
        // ext creates the ContactsState if none exists yet. The value is a Boolean and can be null
        // when the backend holds no setting for the user.
        return backend.store().ext(ContactsApi.ContactsState.class, ContactsApi.ContactsState::new).notifySetting(user.uid, 1, 0);
    }

    @SuppressWarnings("unchecked")
    private Set<Integer> notifyOff() throws Exception {
        // The set of uids with activity news off lives in the backend's PartyApi state.
        PartyApi.State state = backend.store().ext(PartyApi.State.class, PartyApi.State::new);
        Field field = PartyApi.State.class.getDeclaredField("notifyOff");
        field.setAccessible(true);
        // Copies the set into a TreeSet while holding the state's monitor. Later backend changes
        // therefore do not show in the returned copy.
        synchronized (state) {
            return new java.util.TreeSet<Integer>((Set<Integer>) field.get(state));
        }
    }

    /**
     * Reads the shown text of a TextView under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
