/*
 * Robolectric tests that walk the pioneer flows through the real activities and check the
 * in-process BackendServer afterwards. setUp resets the shared server, creates a fresh user and
 * restarts the app logged in as that user, and tearDown stops the app, so no test sees another's
 * state. Screens are reached as a user would reach them: SettingsJobsTest.openSettings, then the
 * Intent each click starts, then an activity built from that Intent. Photos are filled by
 * pickPhoto through the picker sheet and AppTestSupport.answerAlbum, and the outcome is read back
 * through application() from the backend's ContactsState.
 */
package com.tordeza.timeschool.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.backend.area.ContactsApi;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.manager.contacts.ContactsManager;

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

import java.time.Duration;
import java.util.Map;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pioneer jobs: grow fans leads to the pioneer application (ApplyPioneerActivity:
 * draft kept locally, photos, a referrer picked in RecommendPioneerActivity; the photos to the file
 * store, then POST /user/pioneer/apply), against the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PioneerJobsTest {

    /**
     * The reason must get through the screen's length check. The refusal test shows that a
     * three-character reason is turned down even when both photos are present.
     */
    private static final String REASON = "我在学校组织了很多次骑行和篮球活动，认识很多同学，也愿意帮助新同学尽快适应校园生活，希望能成为先锋用户，带大家一起玩。";

    /**
     * The same shared server serves every test and is reset in setUp, so this holds only the
     * current test's data.
     */
    private BackendServer backend;
    /**
     * Recreated in each setUp, so its uid differs between tests. Field changes on it are what the
     * backend reports to the app.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // shared() hands back one server for all tests, so users, files and applications left by
        // an earlier test are cleared here.
        backend.reset();
        user = backend.store().createUser("13800009999", "secret-9");
        // The name has to be set before restartLoggedIn, because the app loads the profile as part
        // of that restart.
        user.name = "Sun Yue";
        AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A certified user: the grow-fans row, its button, the dialog's button, then the application screen. */
    @Test
    public void growFansLeadsToTheApplication() throws Exception {
        // Certified since an earlier run of the app, which keeps the profile.
        user.level = 1;
        // Loads the level-1 record through ContactsManager before restarting, so the restarted app
        // starts with the certified profile.
        ContactsManager.getInstance().findLatestUserInfo(user.uid);
        AppTestSupport.restartLoggedIn(backend, user);
        View settings = SettingsJobsTest.openSettings().getView();
        // Polls until the fans row is visible and the pioneer row shows the update text. Returning
        // null keeps await polling.
        await(() -> settings.findViewById(R.id.settings_fans).getVisibility() == View.VISIBLE
                && settings.getContext().getString(R.string.settings_update_pioneer)
                .equals(((TextView) settings.findViewById(R.id.settings_dr_text)).getText().toString()) ? Boolean.TRUE : null);
        settings.findViewById(R.id.settings_fans).performClick();
        idle();
        // The settings fragment starts the activity through the application context, so the Intent
        // is taken from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrowthFansActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured Intent so that any extras the settings screen put on it reach
        // GrowthFansActivity.
        GrowthFansActivity fans = Robolectric.buildActivity(GrowthFansActivity.class, intent).setup().get();
        fans.findViewById(R.id.ok_btn).performClick();
        idle();
        // The button of the confirmation dialog opened by ok_btn; only after it does the next
        // screen start.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        idle();
        assertEquals(ApplyPioneerActivity.class.getName(), shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
    }

    /** Title, reason, the passport photo and one more, a referrer found by number: the photos go to the file store and the application to the server. */
    @Test
    public void applicationWithPhotosAndReferrerIsSent() throws Exception {
        // Created before the application screen opens. Its phone number is the one typed into the
        // recommend screen below.
        User referrer = backend.store().createUser("13700001111", "secret-r");
        referrer.name = "Expert Wu";
        referrer.level = 2;
        // Built through the settings apply row, as a plain user would reach it.
        ApplyPioneerActivity screen = applyScreen().get();
        ((EditText) screen.findViewById(R.id.apply_title)).setText("骑行达人");
        ((EditText) screen.findViewById(R.id.apply_reason)).setText(REASON);
        // Slots one and three map to keys pioneer_0 and pioneer_2 in the request. The slot's
        // position, not the order of picking, sets the key.
        pickPhoto(screen, R.id.passport_imageview_one_btn, "passport.png");
        pickPhoto(screen, R.id.passport_imageview_three_btn, "life.png");

        screen.findViewById(R.id.news_pioneer_btn).performClick();
        idle();
        // Started for result, so the Intent is needed again when the result is handed back.
        Intent recommendIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        RecommendPioneerActivity recommend = Robolectric.buildActivity(RecommendPioneerActivity.class, recommendIntent).setup().get();
        ((EditText) recommend.findViewById(R.id.numbers_editText)).setText("13700001111");
        recommend.findViewById(R.id.submit_btn).performClick();
        // The lookup by number goes to the server, so the check waits until the dialog shows the
        // found user.
        await(() -> recommend.myDialog.isShowing() ? Boolean.TRUE : null);
        assertEquals("Expert Wu", recommend.myDialog.getUserName().getText().toString());
        recommend.myDialog.findViewById(R.id.ok_btn).performClick();
        // Confirming finishes the recommend screen with its result set.
        assertTrue(recommend.isFinishing());
        // Robolectric does not pass results between activities built on their own, so the referrer
        // is handed back here, matched by the recommend Intent.
        shadowOf(screen).receiveResult(recommendIntent, shadowOf(recommend).getResultCode(), shadowOf(recommend).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recommend_user_avatar_content).getVisibility());
        // Once a referrer is chosen, its avatar replaces the button that opens the recommend
        // screen.
        assertEquals(View.GONE, screen.findViewById(R.id.news_pioneer_btn).getVisibility());

        screen.findViewById(R.id.apply_reason_submit).performClick();
        // The photos are uploaded first, then the application is posted, so this waits until the
        // backend holds it.
        Map<String, String> sent = await(() -> application());
        assertEquals("骑行达人", sent.get("title"));
        assertEquals(REASON, sent.get("reason"));
        assertEquals("pioneer_0", sent.get("idImage"));
        // Only the start is checked, so the test does not depend on how more than one extra image
        // is joined.
        assertTrue(sent.get("images"), sent.get("images").startsWith("pioneer_2"));
        assertEquals(String.valueOf(referrer.uid), sent.get("referrer"));
        // Uploads land in the avatar bucket under the user's uid, named after the key with a .png
        // suffix.
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, user.uid + "/pioneer_0.png"));
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, user.uid + "/pioneer_2.png"));

        // The success dialog appears only after the server's reply, so this waits until one is
        // showing.
        TordezaDialogSureBtn done = await(() -> ShadowDialog.getLatestDialog() instanceof TordezaDialogSureBtn
                && ShadowDialog.getLatestDialog().isShowing() ? (TordezaDialogSureBtn) ShadowDialog.getLatestDialog() : null);
        assertEquals(screen.getString(R.string.apply_pioneer_submit_hint),
                ((TextView) done.findViewById(R.id.dialog_tordeza_suer_content)).getText().toString());
        done.findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Leaving the screen keeps the draft; opening it again restores title, reason and photo. */
    @Test
    public void draftIsKeptAndRestored() throws Exception {
        // The first screen takes a title, a reason and the passport photo, then is left without
        // sending.
        ApplyPioneerActivity first = applyScreen().get();
        ((EditText) first.findViewById(R.id.apply_title)).setText("桌游达人");
        ((EditText) first.findViewById(R.id.apply_reason)).setText("还没写完");
        pickPhoto(first, R.id.passport_imageview_one_btn, "draft.png");
        first.findViewById(R.id.back_btn).performClick();
        assertTrue(first.isFinishing());

        // The second screen comes from a fresh Intent rather than from settings, so anything it
        // shows was restored from the saved draft.
        ActivityController<ApplyPioneerActivity> again = Robolectric.buildActivity(ApplyPioneerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyPioneerActivity.class)).setup();
        ApplyPioneerActivity second = again.get();
        assertEquals("桌游达人", ((EditText) second.findViewById(R.id.apply_title)).getText().toString());
        assertEquals("还没写完", ((EditText) second.findViewById(R.id.apply_reason)).getText().toString());
        // The photos come back a second later, once the views are laid out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, second.findViewById(R.id.passport_imageview_one).getVisibility());
        // The restored path is the one answerAlbum wrote for the picked name.
        assertTrue(second.passportPicImagePathOne.endsWith("draft.png"));
    }

    /** The rules before sending: an empty or short reason and a missing extra photo are refused with the screen's hints; nothing is sent. */
    @Test
    public void emptyOrShortReasonOrMissingPhotosAreRefused() throws Exception {
        ApplyPioneerActivity screen = applyScreen().get();
        ((EditText) screen.findViewById(R.id.apply_title)).setText("骑行达人");
        // Title only, reason empty: the empty-reason hint comes first, even with no photos picked.
        screen.findViewById(R.id.apply_reason_submit).performClick();
        idle();
        assertEquals(screen.getString(R.string.apply_pioneer_no_reason_hint), shownHint());

        ((EditText) screen.findViewById(R.id.apply_reason)).setText("太短了");
        pickPhoto(screen, R.id.passport_imageview_one_btn, "passport.png");
        screen.findViewById(R.id.apply_reason_submit).performClick();
        idle();
        // A reason is present but only the passport photo is picked, so the missing-photo hint
        // shows. The photo check runs before the length check.
        assertEquals(screen.getString(R.string.apply_pioneer_no_show_live_pic_hint), shownHint());

        pickPhoto(screen, R.id.passport_imageview_two_btn, "life.png");
        screen.findViewById(R.id.apply_reason_submit).performClick();
        idle();
        // With both photos picked, the three-character reason is refused with the same hint as an
        // empty one.
        assertEquals(screen.getString(R.string.apply_pioneer_no_reason_hint), shownHint());
        // Gives a send started in the background time to reach the backend before checking that
        // nothing arrived.
        Thread.sleep(300);
        idle();
        assertNull(application());
        assertFalse(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A plain user's settings, its apply row; the application screen from that Intent. */
    private ActivityController<ApplyPioneerActivity> applyScreen() throws Exception {
        // Uses the user from setUp, level 0, for whom the apply row is shown.
        View settings = SettingsJobsTest.openSettings().getView();
        settings.findViewById(R.id.settings_dr).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplyPioneerActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller with setup already done, so callers only call get.
        return Robolectric.buildActivity(ApplyPioneerActivity.class, intent).setup();
    }

    /** The photo slot, the album entry of the picker sheet, and the album's answer with a picture file. */
    private static void pickPhoto(ApplyPioneerActivity screen, int slot, String name) throws Exception {
        screen.findViewById(slot).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_album).performClick();
        idle();
        // Hands the screen a 120 by 90 picture under the given name as the album's answer.
        AppTestSupport.answerAlbum(screen, name, 120, 90);
    }

    /**
     * The text of the latest dialog, which is where the screen shows its refusal hints.
     */
    private static String shownHint() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_content)).getText().toString();
    }

    /** The pioneer application the backend holds for the user, or null. */
    private Map<String, String> application() {
        // ext creates the ContactsState when none exists yet, so this reads null rather than
        // failing before any application.
        return backend.store().ext(ContactsApi.ContactsState.class, ContactsApi.ContactsState::new).pioneerApplication(user.uid);
    }
}
