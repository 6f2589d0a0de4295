package com.tordeza.timeschool.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.activity.match.surfaceview.MatchChooseUserSurfaceViewFragment;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import com.tordeza.backend.area.MatchApi;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match tab (MatchContentFragment, MatchFragment, MatchChooseUserSurfaceViewFragment)
 * against the backend replacement: location upload, GET /tempted/match, the candidates the
 * TEMPTED_VENUS notice brings (GET /tempted), like/nope with the first-time confirmations, and a
 * mutual like to the "like each other" screen and the chat.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MatchJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private User other;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        me.gender = 1;
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        peer.gender = 2;
        peer.lat = 30.51;
        peer.lon = 114.31;
        other = backend.store().createUser("13800004444", "secret-3");
        other.name = "Lucy";
        other.gender = 2;
        other.lat = 30.60;
        other.lon = 114.40;
        MainApplication.setUploadLocation(false);
    }

    @After
    public void tearDown() throws Exception {
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /**
     * The match tab after the location upload: the nearest candidate shows first (and still after
     * another tab and back); the first like is confirmed, the like is mutual (the candidate liked
     * me before), so the "like each other" screen opens and its "send message" opens the chat with
     * them.
     */
    @Test
    public void matchLikeMutualOpensHintAndChat() throws Exception {
        AppTestSupport.signedCall(backend, peer, "GET", "/tempted/like/" + me.uid);
        AppContentActivity main = startAppOnline();
        MatchChooseUserSurfaceViewFragment chooser = openMatchTab(main);
        TextView distance = chooser.getView().findViewById(R.id.match_choose_distance_text);
        await(() -> "1km".equals(distance.getText().toString()) ? Boolean.TRUE : null);
        // Another tab and back: the tab hides and shows its children.
        click(main.findViewById(R.id.app_content_menu_my).findViewById(R.id.content_app_text));
        click(main.findViewById(R.id.app_content_menu_match).findViewById(R.id.content_app_text));

        click(chooser.getView().findViewById(R.id.match_choose_like_btn));
        Dialog confirm = awaitDialog();
        click(confirm.findViewById(R.id.right_btn));
        Intent hint = awaitStarted(MatchHintLineActivity.class);
        UserInfoEntity liked = (UserInfoEntity) hint.getSerializableExtra("userInfo");
        assertEquals(Integer.valueOf(peer.uid), liked.getUid());
        assertTrue(backend.store().isTempChat(me.uid, peer.uid));

        MatchHintLineActivity line = Robolectric.buildActivity(MatchHintLineActivity.class, hint).setup().get();
        click(line.findViewById(R.id.now_send_msg_btn));
        Intent chat = awaitStarted(ChatActivity.class);
        assertTrue(chat.getExtras() != null);
        await(() -> line.isFinishing() ? Boolean.TRUE : null);
    }

    /**
     * Nope: the first one is confirmed in a dialog, later ones go straight (GET /tempted/nope);
     * the next candidate's card follows, and after the last the search comes back.
     */
    @Test
    public void nopeConfirmedOnceThenNextCandidateThenSearchAgain() throws Exception {
        AppContentActivity main = startAppOnline();
        MatchChooseUserSurfaceViewFragment chooser = openMatchTab(main);
        TextView distance = chooser.getView().findViewById(R.id.match_choose_distance_text);
        await(() -> "1km".equals(distance.getText().toString()) ? Boolean.TRUE : null);

        click(chooser.getView().findViewById(R.id.match_choose_nope_btn));
        click(awaitDialog().findViewById(R.id.right_btn));
        await(() -> "15km".equals(distance.getText().toString()) ? Boolean.TRUE : null);
        await(() -> noped(peer.uid) ? Boolean.TRUE : null);

        ShadowDialog.reset();
        click(chooser.getView().findViewById(R.id.match_choose_nope_btn));
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("matchMenu");
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return content.getChildFragmentManager().findFragmentById(R.id.match_content_fragment) instanceof MatchFragment ? Boolean.TRUE : null;
        });
        assertEquals(null, ShadowDialog.getLatestDialog());
        await(() -> noped(other.uid) ? Boolean.TRUE : null);
    }

    /** Nobody of the other gender near: the search says so and offers the invite row. */
    @Test
    public void nobodyNearShowsTheHintAndTheInvite() throws Exception {
        peer.active = false;
        other.active = false;
        AppContentActivity main = startAppOnline();
        click(main.findViewById(R.id.app_content_menu_match).findViewById(R.id.content_app_text));
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("matchMenu");
        View search = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Fragment shown = content.getChildFragmentManager().findFragmentById(R.id.match_content_fragment);
            return shown != null && shown.getView() != null
                    && shown.getView().findViewById(R.id.match_search_invitation_classmate).getVisibility() == View.VISIBLE ? shown.getView() : null;
        });
        assertEquals(main.getString(R.string.search_near_gril_null), ((TextView) search.findViewById(R.id.match_search_near_user)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Whether the backend holds my nope of that user (the app sends it in the background). */
    private boolean noped(int uid) throws Exception {
        Object state = backend.store().ext(MatchApi.State.class, MatchApi.State::new);
        Field nopes = MatchApi.State.class.getDeclaredField("nopes");
        nopes.setAccessible(true);
        Set<?> mine = ((Map<?, Set<?>>) nopes.get(state)).get(me.uid);
        return mine != null && mine.contains(uid);
    }

    /** A restart with the saved login: launcher, main screen, chat socket signed in, then the position the main screen's location listener uploads. */
    private AppContentActivity startAppOnline() throws Exception {
        // A device signed in before: the own profile sits in the local database, which each
        // start lays over the signed-in user.
        AppTestSupport.restartLoggedIn(backend, me);
        assertEquals(Integer.valueOf(1), ContactsManager.getInstance().findLatestUserInfo(me.uid).getGender());
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), intent.getComponent().getClassName());
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, intent).setup().get();
        AppTestSupport.awaitChatOnline(backend, session, me.uid);
        // The device's first fix: the main screen's location listener uploads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.50);
        fix.setLongitude(114.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> MainApplication.isUploadLocation() ? Boolean.TRUE : null);
        assertEquals(30.50, me.lat, 1e-9);
        return main;
    }

    /** The match tab, its search, and the chooser that the candidates' arrival swaps in. */
    private MatchChooseUserSurfaceViewFragment openMatchTab(AppContentActivity main) throws Exception {
        click(main.findViewById(R.id.app_content_menu_match).findViewById(R.id.content_app_text));
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("matchMenu");
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Fragment shown = content.getChildFragmentManager().findFragmentById(R.id.match_content_fragment);
            return shown instanceof MatchChooseUserSurfaceViewFragment && shown.getView() != null ? (MatchChooseUserSurfaceViewFragment) shown : null;
        });
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Dialog awaitDialog() throws Exception {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    /** The next activity of that class that something in the app started. */
    private static Intent awaitStarted(Class<?> type) throws Exception {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return i;
        });
    }
}
