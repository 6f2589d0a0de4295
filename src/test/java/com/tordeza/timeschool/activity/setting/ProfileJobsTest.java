/*
 * Robolectric tests for the profile screens, driven through the UI and checked against both the
 * in-process BackendServer and the app's local user table. Each test starts from a reset backend
 * holding one user with a name, an intro and gender 1, logged in through
 * AppTestSupport.restartLoggedIn, and tearDown stops the app. profileScreen reaches the edit
 * screen through settings and waits until the profile has loaded. Screens started for result are
 * given their answer by hand with receiveResult. The network test swaps SettingManager's API field
 * by reflection and restores it in a finally block, because that singleton outlives the test.
 */
package com.tordeza.timeschool.activity.setting;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.setting.SettingManager;
import com.tordeza.timeschool.net.http.api.ISettingsApi;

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

import retrofit.RetrofitError;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;

import com.tordeza.timeschool.activity.view.wheel.WheelView;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile jobs: edit the profile (UserInfoSettingActivity: name, intro, gender,
 * birthday, avatar, school through SettingUnivActivity; PUT /user/info), the labels
 * (UserInfoLablesActivity) and a friend's remark (RemarkActivity, POST /user/remark), against
 * the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileJobsTest {

    /**
     * The shared server, reset in setUp. The user's fields are read back directly to see what the
     * app saved.
     */
    private BackendServer backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800007777", "secret-7");
        user.name = "Chen Jing";
        user.intro = "你好";
        // Starts at 1 so that the gender chosen in the edit test, saved as 2, shows as a change.
        user.gender = 1;
        AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** Name, intro, gender (sheet) and birthday (date wheels) changed and saved: PUT /user/info holds them. */
    @Test
    public void editedProfileIsSaved() throws Exception {
        // Returns only once the name field shows the loaded name, so the edits below are not
        // overwritten by a late load.
        UserInfoSettingActivity screen = profileScreen();
        ((EditText) screen.findViewById(R.id.userinfo_setting_edit_name)).setText("Chen Jingjing");
        ((EditText) screen.findViewById(R.id.userinfo_setting_edit_info)).setText("爱看书");
        screen.findViewById(R.id.userinfo_setting_text_sex).performClick();
        idle();
        // onalbum_button is the sheet entry that sets the gender shown as 女, which is saved as 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.onalbum_button).performClick();
        idle();
        assertEquals("女", text(screen, R.id.userinfo_setting_text_sex));

        screen.findViewById(R.id.userinfo_setting_text_bir).performClick();
        idle();
        // The date wheels sit inside the activity's own layout rather than in a dialog.
        View dates = screen.findViewById(R.id.date_view);
        ((WheelView) dates.findViewById(R.id.wheel_year)).setCurrentItem(20);
        ((WheelView) dates.findViewById(R.id.wheel_month)).setCurrentItem(2);
        ((WheelView) dates.findViewById(R.id.wheel_day)).setCurrentItem(4);
        dates.findViewById(R.id.txt_choice_date_done).performClick();
        idle();
        // The year wheel lists this year and the 29 before it, as the host's clock tells.
        String shown = text(screen, R.id.userinfo_setting_text_bir);
        assertTrue(shown, shown.endsWith("-3-5"));
        // The year depends on the host's clock, so it is read from the text rather than worked out
        // here.
        int year = Integer.parseInt(shown.substring(0, shown.indexOf('-')));

        screen.findViewById(R.id.userinfo_setting_hand_save).performClick();
        // Polls the latest toast until the save succeeds, which means PUT /user/info has returned.
        await(() -> "用户信息修改成功".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertEquals("Chen Jingjing", user.name);
        assertEquals("爱看书", user.intro);
        assertEquals(Integer.valueOf(2), user.gender);
        Calendar birthday = Calendar.getInstance();
        // Turned into a date in the default time zone. Calendar.MARCH is 2, the same month as the
        // -3- shown.
        birthday.setTimeInMillis(user.birthday);
        assertEquals(year, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(5, birthday.get(Calendar.DAY_OF_MONTH));
        // The save also updates the local user table, not only the server.
        assertEquals("Chen Jingjing", UserInfoDaoImpl.getInstance().findByUid(user.uid).getName());
    }

    /** A picture from the album, cropped: it goes to the avatar bucket under {uid}/avatar/{key}.png and PUT /user/info takes the key. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        UserInfoSettingActivity screen = profileScreen();
        screen.findViewById(R.id.userinfo_setting_topico_rel).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.onalbum_button).performClick();
        idle();
        // Picks a picture and runs the crop, which leads to the upload and to the PUT carrying the
        // key.
        AppTestSupport.pickAndCrop(screen);

        await(() -> "图像修改成功".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertNotNull(user.avatar);
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, user.uid + "/avatar/" + user.avatar + ".png"));
        // The upload is stored with a PNG content type.
        assertEquals("image/png", backend.files().get(FileStore.BUCKET_AVATAR, user.uid + "/avatar/" + user.avatar + ".png").contentType);
    }

    /** The school row opens SettingUnivActivity: a university from the list, a college from the server's list (GET /func/univ/sub), then saved. */
    @Test
    public void schoolChosenInSettingUnivIsSaved() throws Exception {
        UserInfoSettingActivity screen = profileScreen();
        screen.findViewById(R.id.userinfo_setting_text_school).performClick();
        idle();
        // The school row starts SettingUnivActivity for result, so the Intent is kept for
        // receiveResult below.
        Intent univIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SettingUnivActivity.class.getName(), univIntent.getComponent().getClassName());
        SettingUnivActivity univ = Robolectric.buildActivity(SettingUnivActivity.class, univIntent).setup().get();
        AutoCompleteTextView school = univ.findViewById(R.id.university_input);
        // The university suggestions are loaded in the background, so the field has no adapter
        // until they arrive.
        await(() -> school.getAdapter());
        school.setText("清华大学");
        // Calls the item listener as if the first suggestion had been tapped. The views are null
        // because the listener only needs the position.
        school.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Waits until the college list from GET /func/univ/sub has come back and its dialog
        // fragment has built its Dialog.
        DialogFragment colleges = await(() -> {
            DialogFragment f = (DialogFragment) univ.getFragmentManager().findFragmentByTag("univSubSelect");
            return f != null && f.getDialog() != null ? f : null;
        });
        idle();
        // ok_btn takes the college selected in the list.
        colleges.getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("文学院", text(univ, R.id.univ_sub_input));
        univ.findViewById(R.id.ok_btn).performClick();
        assertTrue(univ.isFinishing());
        // Hands the chosen school back to the edit screen, as Robolectric does not deliver it
        // between activities built on their own.
        shadowOf(screen).receiveResult(univIntent, shadowOf(univ).getResultCode(), shadowOf(univ).getResultIntent());
        idle();
        assertEquals("清华大学", text(screen, R.id.userinfo_setting_text_school));

        screen.findViewById(R.id.userinfo_setting_hand_save).performClick();
        // Waits until the saved school reaches the backend, then checks the college id that came
        // with it.
        await(() -> user.universityId == 2 ? Boolean.TRUE : null);
        assertEquals(201, user.subUnivId);
    }

    /** A plain user adds two labels from the label screen: PUT /user/info holds them as the title; an over-long one is refused. */
    @Test
    public void labelsAreAddedAndATooLongOneIsRefused() throws Exception {
        View settings = SettingsJobsTest.openSettings().getView();
        // The label screen is opened only after the user's record is in the local table.
        await(() -> UserInfoDaoImpl.getInstance().findByUid(user.uid));
        settings.findViewById(R.id.settings_label).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserInfoLablesActivity labels = Robolectric.buildActivity(UserInfoLablesActivity.class, intent).setup().get();
        EditText input = labels.findViewById(R.id.label_input);

        input.setText("篮球");
        labels.findViewById(R.id.save_btn).performClick();
        idle();
        // Each save sends the whole title at once, so the backend's title is checked after each
        // one.
        await(() -> "篮球".equals(user.title) ? Boolean.TRUE : null);
        input.setText("骑行");
        labels.findViewById(R.id.save_btn).performClick();
        idle();
        // The second label is joined to the first with a single space.
        await(() -> "篮球 骑行".equals(user.title) ? Boolean.TRUE : null);
        assertEquals("骑行", text(labels, R.id.label_two));

        // A seven-character label is over the length limit, so the screen shows the length hint
        // instead of saving.
        input.setText("一二三四五六七");
        labels.findViewById(R.id.save_btn).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TordezaDialogSureBtn);
        assertEquals(labels.getString(R.string.pt_lables_length_out),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_content)).getText().toString());
        // Gives a request that might have been started time to land, then confirms that the title
        // and the third label slot did not change.
        Thread.sleep(300);
        idle();
        assertEquals("篮球 骑行", user.title);
        assertEquals("", text(labels, R.id.label_three));
    }

    /** A remark for a friend (extra "uid" as the user page puts it): POST /user/remark, and the friend's cached record takes it. */
    @Test
    public void remarkIsSavedOnTheFriend() throws Exception {
        User friend = backend.store().createUser("13800008888", "secret-8");
        friend.name = "Liu Qiang";
        backend.store().addFriends(user.uid, friend.uid);
        // Both records are loaded into the local table first. remarkName returns null when there
        // is no row, so the checks below need them there.
        assertNotNull(ContactsManager.getInstance().findLatestUserInfo(friend.uid));
        assertNotNull(ContactsManager.getInstance().findLatestUserInfo(user.uid));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class);
        intent.putExtra("uid", friend.uid);
        RemarkActivity screen = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.remark_new)).setText("阿强 ");
        screen.findViewById(R.id.userinfo_remark_hand_save).performClick();

        TordezaDialogSureBtn done = await(() -> ShadowDialog.getLatestDialog() instanceof TordezaDialogSureBtn
                ? (TordezaDialogSureBtn) ShadowDialog.getLatestDialog() : null);
        // Remarks are kept per pair of users, the user's remark for the friend.
        assertEquals("阿强", backend.store().remark(user.uid, friend.uid));
        await(() -> "阿强".equals(remarkName(friend.uid)) ? Boolean.TRUE : null);
        // Only the friend's cached record takes the remark; the user's own record stays without
        // one.
        assertEquals(null, remarkName(user.uid));
        done.findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A remark that can't reach the server (the network is down) says so, and the screen stays for another try. */
    @Test
    public void remarkWithoutNetworkSaysSo() throws Exception {
        // The Retrofit interface SettingManager calls for every settings request. Replacing it
        // makes every call fail without touching the backend.
        Field api = SettingManager.class.getDeclaredField("iSettingsApi");
        api.setAccessible(true);
        Object reachable = api.get(SettingManager.getInstance());
        // The proxy throws a network error for any method, as Retrofit does when the host cannot
        // be reached.
        api.set(SettingManager.getInstance(), Proxy.newProxyInstance(ISettingsApi.class.getClassLoader(), new Class<?>[]{ISettingsApi.class},
                (proxy, method, args) -> { throw RetrofitError.networkError("/user/remark", new IOException("network is unreachable")); }));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class);
            intent.putExtra("uid", user.uid);
            RemarkActivity screen = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.remark_new)).setText("阿强");
            screen.findViewById(R.id.userinfo_remark_hand_save).performClick();
            // The failure shows up as the network-disconnect toast, and the screen does not
            // finish.
            await(() -> screen.getString(R.string.network_disconnect).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
            assertTrue(!screen.isFinishing());
        } finally {
            // Restored in finally, so later tests in the same JVM get the working API back even if
            // an assertion failed.
            api.set(SettingManager.getInstance(), reachable);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Settings, then its profile row; the edit screen from that Intent, once it has loaded the profile. */
    private UserInfoSettingActivity profileScreen() throws Exception {
        View settings = SettingsJobsTest.openSettings().getView();
        settings.findViewById(R.id.settings_user_info_btn).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoSettingActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoSettingActivity screen = Robolectric.buildActivity(UserInfoSettingActivity.class, intent).setup().get();
        // setUp gave the user a name, so the field showing it means the profile has loaded.
        await(() -> user.name.equals(text(screen, R.id.userinfo_setting_edit_name)) ? Boolean.TRUE : null);
        return screen;
    }

    /** The remark the cached record of uid holds (UserInfoEntity has no getter for it). */
    private static String remarkName(int uid) throws Exception {
        // Reads the first cached row for the uid. An empty result means the record was never
        // cached, and null is returned.
        List<UserInfoEntity> rows = UserInfoDaoImpl.getInstance().findListByUId(uid);
        if (rows.isEmpty()) {
            return null;
        }
        // Read by reflection because the entity has no getter for the remark.
        Field field = UserInfoEntity.class.getDeclaredField("remarkName");
        field.setAccessible(true);
        return (String) field.get(rows.get(0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
