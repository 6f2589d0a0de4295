/*
 * Drives the registration screens end to end under Robolectric against an in-process backend, then
 * checks both what the screens show and what the backend store recorded. Each test starts from a
 * reset shared backend that holds one existing user on the friend number, and ends by stopping the
 * app through the test support helper. The helpers go from the launcher through login to the
 * create-account screen, request the SMS code and read it back from the backend, pick a school
 * from the autocomplete, and fill in the profile including an album avatar. The screens hand over
 * by Intent. Each step waits for the next started activity and builds that activity from the
 * captured Intent, so the steps only work in this order.
 */
package com.tordeza.timeschool.activity.register;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.UmengRegistrar;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.Sms;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.login.event.HttpRegisterEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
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

import java.time.Duration;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.awaitStarted;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The create-account job: from the login screen's new-user link through the code, school,
 * profile, address book and interest screens to the launcher, logged in as the new user, against
 * the backend replacement (stubs/server) started in-process. Conscrypt stays out as in
 * LoginJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreateAccountJobsTest {

    /**
     * The number the tests register. Only FRIEND_MOBILE gets an account in setUp, so this number
     * starts with none.
     */
    private static final String MOBILE = "13900001234";
    /**
     * Sent during registration and expected back verbatim as the created user's stored password.
     */
    private static final String PASSWORD = "secret-9";
    /**
     * Used in two ways: as an account that already exists for the registered-number test, and as
     * the one phone-book entry that must appear in the uploaded address book.
     */
    private static final String FRIEND_MOBILE = "13800003333";

    /**
     * The in-process server the app talks to, shared between tests and reset before each one.
     */
    private BackendServer backend;
    private User friend;

    @Before
    public void setUp() throws Exception {
        // The server is a shared instance, so it is reset before seeding; otherwise users and SMS
        // codes from an earlier test could still be visible.
        backend = BackendServer.shared();
        backend.reset();
        // Creates the only pre-existing account, which makes FRIEND_MOBILE count as registered.
        friend = backend.store().createUser(FRIEND_MOBILE, "secret-3");
        friend.name = "Wang Fang";
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so the next test starts its screens from a
        // stopped app.
        AppTestSupport.stopApp();
    }

    /** A new user: number, password and SMS code; school, college and year; profile with avatar; address book; interests; then the main screen. */
    @Test
    public void createAccountReachesTheMainScreenAsTheNewUser() throws Exception {
        // The contacts provider is seeded before any screen runs, so the address-book step later
        // has FRIEND_MOBILE to upload.
        phoneBook(FRIEND_MOBILE);
        CreateAccountActivity create = createAccountScreen();
        // Gets as far as the code check and returns the Intent that the create-account screen
        // starts for the school screen.
        Intent next = passCodeStep(create);

        // The school screen is built from that captured Intent, so it gets exactly the extras the
        // previous step put in.
        InputUniversityActivity univ = Robolectric.buildActivity(InputUniversityActivity.class, next).setup().get();
        pickSchool(univ, "北京大学");
        // Picking the school opens the college dialog under the tag "univSubSelect". The test
        // polls for it because it is added asynchronously.
        DialogFragment sub = await(() -> (DialogFragment) univ.getFragmentManager().findFragmentByTag("univSubSelect"));
        // Lets the dialog finish its pending work so that its item text is filled in before it is
        // read.
        idle();
        // The dialog preselects the school's first college, so pressing OK without changing
        // anything chooses it.
        assertEquals("文学院", ((TextView) sub.getDialog().findViewById(R.id.item_text)).getText().toString());
        // Confirming the preselected college writes it back into the school screen's college
        // field, as the next assertion shows.
        sub.getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("文学院", ((TextView) univ.findViewById(R.id.register_univ_sub_input)).getText().toString());
        univ.findViewById(R.id.register_year_input).performClick();
        idle();
        // No polling here, because the preceding click and idle are enough for the year dialog to
        // be present under "yearSelect".
        DialogFragment year = (DialogFragment) univ.getFragmentManager().findFragmentByTag("yearSelect");
        // Confirms the default year without scrolling. That is why the admission date asserted
        // later is the preselected value.
        year.getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        // With school, college and year set, next starts the profile screen.
        univ.findViewById(R.id.register_head_next).performClick();
        Intent data = awaitStarted(univ, InputUserDataActivity.class);

        InputUserDataActivity profile = Robolectric.buildActivity(InputUserDataActivity.class, data).setup().get();
        fillProfile(profile, "Zhang San");
        // Done on the profile screen sends the register request. The user record only exists in
        // the store after this.
        profile.findViewById(R.id.register_head_next).performClick();
        Intent upload = awaitStarted(profile, RegisterUploadAddressActivity.class);

        // Looks the new account up by the registered number. A null result would mean the register
        // never reached the backend.
        User created = backend.store().userByMobile(MOBILE);
        assertNotNull(created);
        assertEquals("Zhang San", created.name);
        assertEquals(PASSWORD, created.password);
        assertEquals(1, created.universityId); // 北京大学 in the shipped school table
        assertEquals(101, created.subUnivId); // its first college, 文学院
        // The year dialog preselects three years before the device's year (the host's clock).
        Time now = new Time();
        now.setToNow();
        // If the host clock reads year Y, the stored admission year is Y - 3. This comes from the
        // untouched year dialog confirmed earlier.
        assertEquals(Integer.valueOf(now.year - 3), created.admissionDate);
        assertEquals(101, created.birthplaceId); // the first city of the first province
        // The avatar is stored in the avatar bucket under uid/avatar/<avatar>.png. For example,
        // uid 7 with avatar "ab" gives "7/avatar/ab.png".
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, created.uid + "/avatar/" + created.avatar + ".png"));
        // After the register, the app keeps the new uid in shared preferences under USERID.
        assertEquals(created.uid, SharePreferenceUtil.getInstence(profile).loadIntSharedPreference("USERID"));
        // The push token goes up signed with the new session (POST /func/pushToken).
        assertEquals(UmengRegistrar.getRegistrationId(profile), await(() -> created.pushToken));

        RegisterUploadAddressActivity address = Robolectric.buildActivity(RegisterUploadAddressActivity.class, upload).setup().get();
        // Confirming the address-book screen uploads the seeded contacts, then starts the
        // interests screen.
        address.findViewById(R.id.ok).performClick();
        Intent like = awaitStarted(address, RecommendUserActivityLikeActivity.class);
        // The uploaded book for the new uid must contain the friend's number from the seeded
        // provider.
        assertTrue(backend.store().addressBook(created.uid).contains(FRIEND_MOBILE));

        RecommendUserActivityLikeActivity likes = Robolectric.buildActivity(RecommendUserActivityLikeActivity.class, like).setup().get();
        // Three interests, then save: the screen finishes into the launcher with the new user.
        RecyclerView grid = likes.findViewById(R.id.user_activity_like_recyclerView);
        // The grid's adapter fills asynchronously. This await is fed TRUE or null, the pattern
        // used throughout to wait for a condition, and here it waits for at least three items.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3 ? Boolean.TRUE : null);
        // The grid is measured and laid out by hand at 1080 by 4000 pixels. RecyclerView only
        // creates child views during layout, and without children getChildAt would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Clicks the first three laid-out interest items, the count the save step is exercised
        // with here.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        likes.findViewById(R.id.head_right_btn).performClick();
        Intent launcher = awaitStarted(likes, LauncherActivity.class);
        // The launcher is told that this is a login right after registering, and receives the new
        // user's info as a serializable extra.
        assertEquals(TordezaLogin.REGISTERED_LOGIN, launcher.getSerializableExtra(TordezaLogin.key));
        UserInfoEntity passed = (UserInfoEntity) launcher.getSerializableExtra(LauncherActivity.USER_INFO);
        assertEquals(Integer.valueOf(created.uid), passed.getUid());

        // The launcher, built with that Intent, forwards straight to the main content screen,
        // which is read back as its next started activity.
        LauncherActivity start = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(AppContentActivity.class, main).setup();
        idle();
        // Completes only when the chat service's online token for the new uid equals the store's
        // session token, that is, when the main screen has signed in to chat with the new session.
        await(() -> backend.store().session(created.uid).token().equals(backend.chat().onlineToken(created.uid)) ? Boolean.TRUE : null);
    }

    /** A wrong SMS code: the code's toast for 443, and the school screen does not open. */
    @Test
    public void wrongSmsCodeIsRefusedWithTheCodesToast() throws Exception {
        CreateAccountActivity create = createAccountScreen();
        // Fills in number and password and asks for a code, so that a real code exists and the
        // wrong one below differs from it.
        requestCode(create);
        String live = await(() -> backend.sms().lastCode(Sms.REGISTER, MOBILE));
        ((EditText) create.findViewById(R.id.vcode_number_editText)).setText(live.equals("0000") ? "1111" : "0000");
        create.findViewById(R.id.next_btn).performClick();

        // Compares the plain toast text with the app's code-error string. Polling covers the
        // asynchronous reply.
        await(() -> create.getString(R.string.hint_verification_code_error).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        // peekNextStartedActivity leaves the queue untouched; null means next started no screen at
        // all.
        assertNull(shadowOf(create).peekNextStartedActivity());
        assertFalse(create.isFinishing());
    }

    /** A number that has an account: the registered dialog, no code sent, and the get-code button back after the next tick. */
    @Test
    public void registeredNumberGetsTheRegisteredDialog() throws Exception {
        CreateAccountActivity create = createAccountScreen();
        ((EditText) create.findViewById(R.id.phone_number_editText)).setText(FRIEND_MOBILE);
        create.findViewById(R.id.get_vcode_btn).performClick();

        // Waits until the latest dialog is the app's single-button dialog, the one that carries
        // the registered-number message.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof TordezaDialogSureBtn ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        assertEquals(create.getString(R.string.user_mobile_registered_hint_text),
                ((TextView) dialog.findViewById(R.id.dialog_tordeza_suer_content)).getText().toString());
        // No code is recorded for the number, so the request is refused before any SMS is issued.
        assertNull(backend.sms().lastCode(Sms.REGISTER, FRIEND_MOBILE));
        // Advances the main looper's clock by one second, so that the get-code button's next tick
        // runs and swaps the waiting view back for the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, create.findViewById(R.id.get_vcode_btn).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.get_vcode_wait).getVisibility());
    }

    /** The agreement link opens the agreement page, which shows the bundled agreement. */
    @Test
    public void agreementPageOpensFromTheCreateAccountScreen() throws Exception {
        CreateAccountActivity create = createAccountScreen();
        // This layout is the agreement link on the create-account screen, and clicking it starts
        // the agreement activity.
        create.findViewById(R.id.linearLayout2).performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        assertEquals(AppAgreementActivity.class.getName(), intent.getComponent().getClassName());

        AppAgreementActivity agreement = Robolectric.buildActivity(AppAgreementActivity.class, intent).setup().get();
        WebView page = agreement.findViewById(R.id.agreement_webView);
        // The WebView's shadow records the last URL it was asked to load, so the page is checked
        // without rendering it.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/HiyaAppAgreement.html", url);
        agreement.getAssets().open(url.substring("file:///android_asset/".length())).close();
        agreement.findViewById(R.id.back_btn).performClick();
        assertTrue(agreement.isFinishing());
    }

    /** A school typed but not picked from the list: after the year, next is refused with the school toast. */
    @Test
    public void schoolNotPickedFromTheListIsRefused() throws Exception {
        // Built with an empty Intent, so this screen runs on its own without the earlier steps.
        InputUniversityActivity univ = Robolectric.buildActivity(InputUniversityActivity.class, new Intent()).setup().get();
        AutoCompleteTextView school = univ.findViewById(R.id.register_university_input);
        // The school autocomplete gets its adapter asynchronously, so the test waits for it before
        // typing.
        await(() -> school.getAdapter());
        // The text is only typed; no suggestion is completed, so no school is chosen from the
        // list.
        school.setText("北京");
        univ.findViewById(R.id.register_year_input).performClick();
        idle();
        ((DialogFragment) univ.getFragmentManager().findFragmentByTag("yearSelect")).getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        // Next is enabled, so the refusal that follows comes from the click handler and not from a
        // disabled button.
        assertTrue(univ.findViewById(R.id.register_head_next).isEnabled());
        univ.findViewById(R.id.register_head_next).performClick();
        idle();

        // This toast uses its own content view, so its text is read through latestToastUtilText
        // instead of the shadow's text getter.
        assertEquals(univ.getString(R.string.input_university_name), latestToastUtilText());
        assertNull(shadowOf(univ).peekNextStartedActivity());
    }

    /** An empty name keeps Done disabled, whatever else is filled in. */
    @Test
    public void emptyNameKeepsDoneDisabled() throws Exception {
        InputUserDataActivity profile = Robolectric.buildActivity(InputUserDataActivity.class, new Intent()).setup().get();
        // Fills every field first, so that clearing the name is the only thing missing.
        fillProfile(profile, "Zhang San");
        ((EditText) profile.findViewById(R.id.register_user_name)).setText("");
        assertFalse(profile.findViewById(R.id.register_head_next).isEnabled());
        ((EditText) profile.findViewById(R.id.register_user_name)).setText("Li Si");
        assertTrue(profile.findViewById(R.id.register_head_next).isEnabled());
    }

    /** A register the backend refuses (the code was never issued): no account, and the profile screen stays. */
    @Test
    public void registerRefusedByTheBackendStaysOnTheProfile() throws Exception {
        // Puts in the register fields that the earlier screens would have set. The code "1234" was
        // never issued for MOBILE, so the backend refuses the register.
        MainApplication.getUser_2().setMobile(MOBILE);
        MainApplication.getUser_2().setPassword(PASSWORD);
        MainApplication.getUser_2().setCode("1234");
        MainApplication.getUser_2().setUniversityId(1);
        MainApplication.getUser_2().setAdmissionDate(2015);
        InputUserDataActivity profile = Robolectric.buildActivity(InputUserDataActivity.class, new Intent()).setup().get();
        fillProfile(profile, "Zhang San");
        // The subscriber is registered before the click, so it cannot miss the reply.
        RegisterReplies replies = new RegisterReplies();
        EventBus.getDefault().register(replies);
        profile.findViewById(R.id.register_head_next).performClick();

        // 443 is the code the backend returns for a code it does not accept.
        HttpRegisterEvent.ResponseEvent reply = await(() -> replies.reply);
        idle();
        assertEquals(443, reply.getCode());
        assertNull(backend.store().userByMobile(MOBILE));
        // Drains every activity the profile screen started and checks that none of them is the
        // address-book screen.
        for (Intent started; (started = shadowOf(profile).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(profile, RegisterUploadAddressActivity.class), started.getComponent());
        }
        assertFalse(profile.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The create-account screen as the login screen's new-user link opens it. */
    private CreateAccountActivity createAccountScreen() {
        // Saved before the launcher is built, because the launcher's first started Intent is taken
        // as the login screen's.
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent loginIntent = shadowOf(launcher).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The new-user link must start CreateAccountActivity; the assertion below fails otherwise.
        login.findViewById(R.id.btn_newUser).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateAccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
    }

    /** Number and password, the code from the SMS stand-in, next: answers the Intent of the school screen. */
    private Intent passCodeStep(CreateAccountActivity create) throws Exception {
        requestCode(create);
        // The backend records the code it sends for MOBILE. The test polls because the request
        // finishes off the click.
        String code = await(() -> backend.sms().lastCode(Sms.REGISTER, MOBILE));
        ((EditText) create.findViewById(R.id.vcode_number_editText)).setText(code);
        View next = create.findViewById(R.id.next_btn);
        // With number, password and code entered, next must already be enabled.
        assertTrue(next.isEnabled());
        next.performClick();
        return awaitStarted(create, InputUniversityActivity.class);
    }

    /**
     * Shared by the happy path and the wrong-code test. It returns once the app has stored MOBILE
     * on its user object, which shows that the get-code request was handled.
     */
    private void requestCode(CreateAccountActivity create) throws Exception {
        ((EditText) create.findViewById(R.id.phone_number_editText)).setText(MOBILE);
        ((EditText) create.findViewById(R.id.password_editText)).setText(PASSWORD);
        View get = create.findViewById(R.id.get_vcode_btn);
        // The button must be enabled once a number and a password are typed.
        assertTrue(get.isEnabled());
        get.performClick();
        // Waits for MainApplication's user to take MOBILE, which happens as part of the get-code
        // handling.
        await(() -> MOBILE.equals(MainApplication.getUser_2().getMobile()) ? Boolean.TRUE : null);
    }

    /** Types the school's name into the autocomplete and picks the suggestion. */
    private void pickSchool(InputUniversityActivity univ, String name) throws Exception {
        AutoCompleteTextView school = univ.findViewById(R.id.register_university_input);
        await(() -> school.getAdapter());
        school.setText(name);
        // The suggestions once the filter has run (the host's window never takes the focus that
        // would open them by itself).
        await(() -> school.getAdapter().getCount() == 1 ? Boolean.TRUE : null);
        // Shows the suggestions by hand, then selects and completes the first one. Completion is
        // what counts as picking the school from the list.
        school.showDropDown();
        idle();
        school.setListSelection(0);
        school.performCompletion();
        idle();
    }

    /** Name, birthday, hometown and an avatar from the album (through the crop screen). */
    private void fillProfile(InputUserDataActivity profile, String name) throws Exception {
        ((EditText) profile.findViewById(R.id.register_user_name)).setText(name);
        profile.findViewById(R.id.register_user_birthday).performClick();
        idle();
        // Confirms the date picker with its default date.
        profile.findViewById(R.id.date_view).findViewById(R.id.txt_choice_date_done).performClick();
        profile.findViewById(R.id.register_user_hometown).performClick();
        idle();
        // The hometown picker's done view appears asynchronously, so the test polls for it before
        // clicking.
        await(() -> profile.findViewById(R.id.area_view).findViewById(R.id.txt_choice_area_done));
        // A short real-time pause and an idle before confirming. The await above only proves that
        // the view exists.
        Thread.sleep(200);
        idle();
        profile.findViewById(R.id.area_view).findViewById(R.id.txt_choice_area_done).performClick();
        // Name, birthday and hometown are not enough on their own. Done stays disabled until an
        // avatar is chosen.
        assertFalse(profile.findViewById(R.id.register_head_next).isEnabled());

        profile.findViewById(R.id.rl_user_avatar).performClick();
        idle();
        // The latest dialog is the avatar source chooser, and the album button leads into the
        // pick-and-crop flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.onalbum_button).performClick();
        idle();
        AppTestSupport.pickAndCrop(profile);
        assertTrue(profile.findViewById(R.id.register_head_next).isEnabled());
    }

    /** The phone's contacts provider with these numbers. */
    private static void phoneBook(String... numbers) {
        ProviderInfo info = new ProviderInfo();
        // Registers the test provider under the contacts authority, so the app's contacts queries
        // reach the rows below.
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(AppTestSupport.PhoneBook.class).create(info);
        // The rows are static and replaced on each call. Row i holds a name "Contact i", the
        // number, 0L and the id i + 1. For example, one number gives the row {"Contact 0", number,
        // 0L, 1L}.
        AppTestSupport.PhoneBook.rows = new Object[numbers.length][];
        for (int i = 0; i < numbers.length; i++) {
            AppTestSupport.PhoneBook.rows[i] = new Object[]{"Contact " + i, numbers[i], 0L, (long) (i + 1)};
        }
    }

    /** Catches the register reply the screen gets. */
    public static class RegisterReplies {
        /**
         * Volatile because POSTING delivers on the poster's thread, which can differ from the test
         * thread that polls this field.
         */
        volatile HttpRegisterEvent.ResponseEvent reply;

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onReply(HttpRegisterEvent.ResponseEvent event) {
            reply = event;
        }
    }

    /** The text of ToastUtil's toast (its own view). */
    private static String latestToastUtilText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text view inside the toast's own layout. This assumes the latest toast has
        // that custom view.
        return ((TextView) toast.getView().findViewById(R.id.toast_content_text)).getText().toString();
    }
}
