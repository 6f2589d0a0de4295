package com.tordeza.timeschool.activity.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.contact.fragment.ContactsAndMessageFragment;
import com.tordeza.timeschool.activity.contact.fragment.FansListFragment;
import com.tordeza.timeschool.activity.contact.fragment.FollowingFragment;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playmate tab (ContactsAndMessageFragment on the main screen): its fans and following
 * tabs with follow back, fan removal and unfollow, against the backend replacement started
 * in-process. The user logs in with the password (the login's contacts init fills the local
 * follower and following tables the tabs read).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlaymateJobsTest {

    private static final String MOBILE = "13800002222";
    private static final String PASSWORD = "secret-1";

    private BackendServer backend;
    private User me;
    private User fan;
    private User idol;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser(MOBILE, PASSWORD);
        me.name = "Li Lei";
        fan = backend.store().createUser("13800003333", "secret-2");
        fan.name = "Han Meimei";
        idol = backend.store().createUser("13800004444", "secret-3");
        idol.name = "Jim Green";
        backend.store().follow(fan.uid, me.uid);
        backend.store().follow(me.uid, idol.uid);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The fans tab lists the fan; its follow button follows back, and the row then says mutual. */
    @Test
    public void fansTabFollowsAFanBack() throws Exception {
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.radio_fans).performClick();
        FansListFragment fans = child(tab, FansListFragment.class);
        ListView list = (ListView) fans.getView().findViewById(R.id.fans_listView);
        View row = awaitRow(list, "Han Meimei");

        row.findViewById(R.id.addFollowing).performClick();
        await(() -> backend.store().isFollowing(me.uid, fan.uid) ? Boolean.TRUE : null);
        View shown = await(() -> {
            View r = rowOf(list, "Han Meimei");
            return r != null && r.findViewById(R.id.status).getVisibility() == View.VISIBLE ? r : null;
        });
        assertEquals(fans.getString(R.string.mutual), ((TextView) shown.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.addFollowing).getVisibility());
    }


    /** A long-press on a fan and OK in the dialog remove the fan on the server, and the row leaves the list. */
    @Test
    public void fansTabRemovesAFan() throws Exception {
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.radio_fans).performClick();
        ListView list = (ListView) child(tab, FansListFragment.class).getView().findViewById(R.id.fans_listView);
        awaitRow(list, "Han Meimei");

        longPressAndConfirm(list, 0);
        await(() -> !backend.store().isFollowing(fan.uid, me.uid) && dataRows(list) == 0 ? Boolean.TRUE : null);
        assertEquals(null, rowOf(list, "Han Meimei"));
    }

    /** The following tab lists whom the user follows; a long-press and OK unfollow on the server and drop the row. */
    @Test
    public void followingTabUnfollows() throws Exception {
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.following_contact).performClick();
        ListView list = (ListView) child(tab, FollowingFragment.class).getView().findViewById(R.id.following_listView);
        awaitRow(list, "Jim Green");

        longPressAndConfirm(list, 0);
        await(() -> !backend.store().isFollowing(me.uid, idol.uid) && rowOf(list, "Jim Green") == null ? Boolean.TRUE : null);
    }

    /** The head's add-friend button opens the search screen. */
    @Test
    public void addFriendButtonOpensTheSearchScreen() throws Exception {
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.main_head_right).performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(QueryAndAddFriendActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A fan whose profile the login already stored (a friend) and one it did not store show once each. */
    @Test
    public void fansOfWhomSomeAreStoredShowOnceEach() throws Exception {
        backend.store().addFriends(me.uid, idol.uid);
        backend.store().follow(idol.uid, me.uid);
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.radio_fans).performClick();
        ListView list = (ListView) child(tab, FansListFragment.class).getView().findViewById(R.id.fans_listView);
        awaitRow(list, "Han Meimei");
        assertTrue(rowOf(list, "Jim Green") != null);
        assertEquals(2, dataRows(list));
    }

    /** Fans come 20 a page: scrolling to the bottom asks for the next page, which adds the rest. */
    @Test
    public void fansPageOnScroll() throws Exception {
        for (int i = 0; i < 24; i++) {
            User other = backend.store().createUser("1390000" + String.format("%04d", i), "pw");
            other.name = "Fan " + i;
            backend.store().follow(other.uid, me.uid);
        }
        ContactsAndMessageFragment tab = openPlaymateTab();
        tab.getView().findViewById(R.id.radio_fans).performClick();
        ListView list = (ListView) child(tab, FansListFragment.class).getView().findViewById(R.id.fans_listView);
        awaitRow(list, "Han Meimei");
        assertEquals(20, dataRows(list));

        list.setSelection(19);
        idle();
        scrollStateChange(list);
        await(() -> dataRows(list) == 25 ? Boolean.TRUE : null);
        assertTrue(rowOf(list, "Fan 23") != null);
    }

    /** The fans screen (as the user page's fans count opens it) follows a fan back, then removes them. */
    @Test
    public void fansScreenFollowsBackAndRemovesAFan() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        FansActivity screen = Robolectric.buildActivity(FansActivity.class, new Intent()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.fans_listView);
        awaitRow(list, "Han Meimei").findViewById(R.id.addFollowing).performClick();
        await(() -> backend.store().isFollowing(me.uid, fan.uid) ? Boolean.TRUE : null);

        longPressAndConfirm(list, 0);
        await(() -> !backend.store().isFollowing(fan.uid, me.uid) && dataRows(list) == 0 ? Boolean.TRUE : null);
    }

    /** The following screen (ContactFragment's entry) lists whom the user follows and unfollows on a long-press. */
    @Test
    public void followingScreenUnfollows() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        FollowingActivity screen = Robolectric.buildActivity(FollowingActivity.class, new Intent()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.following_listView);
        awaitRow(list, "Jim Green");

        longPressAndConfirm(list, 0);
        await(() -> !backend.store().isFollowing(me.uid, idol.uid) && rowOf(list, "Jim Green") == null ? Boolean.TRUE : null);
    }

    /** A tap on the loading row of the fans and following screens, before their lists arrive, opens nothing. */
    @Test
    public void tapOnTheLoadingRowOpensNothing() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, new Intent()).setup().get();
        ContactJobs.tap((ListView) fans.findViewById(R.id.fans_listView), 0);
        assertEquals(null, shadowOf(fans).getNextStartedActivity());
        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class, new Intent()).setup().get();
        ContactJobs.tap((ListView) following.findViewById(R.id.following_listView), 0);
        assertEquals(null, shadowOf(following).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Password login, the main screen, then its playmate tab. */
    private ContactsAndMessageFragment openPlaymateTab() throws Exception {
        Intent main = ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        AppContentActivity app = Robolectric.buildActivity(AppContentActivity.class, main).setup().get();
        app.findViewById(R.id.app_content_menu_playmate).findViewById(R.id.content_app_text).performClick();
        idle();
        return (ContactsAndMessageFragment) app.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.playmateMenu.name());
    }

    private static <T extends Fragment> T child(ContactsAndMessageFragment tab, Class<T> type) {
        idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no shown " + type.getSimpleName());
    }

    private static View awaitRow(ListView list, String name) throws Exception {
        return ContactJobs.awaitRow(list, R.id.name, name);
    }

    private static View rowOf(ListView list, String name) {
        return ContactJobs.rowOf(list, R.id.name, name);
    }

    private static int dataRows(ListView list) {
        return ContactJobs.dataRows(list);
    }

    /** A long-press on the row, then OK in the confirmation dialog it opens. */
    private static void longPressAndConfirm(ListView list, int position) {
        ContactJobs.longPress(list, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
    }

    /** The end of a fling as the list reports it to its scroll listener. */
    private static void scrollStateChange(ListView list) throws Exception {
        java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        android.widget.AbsListView.OnScrollListener listener = (android.widget.AbsListView.OnScrollListener) field.get(list);
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getAdapter().getCount());
        listener.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
