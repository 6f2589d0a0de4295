/*
 * Robolectric tests for the list screens reached from the user home page: joined activities,
 * wanted activities and play mates. Each test seeds rooms, memberships and favourites through
 * backend calls, opens the home page, taps the entry that starts the list, and builds the list
 * activity from the intent the page really started (via nextStarted), so the list sees exactly the
 * extras the page sends. Rows are bound with boundRow and then read or clicked. Results are
 * checked on the next started intent, on a dialog, or on the backend's own counts.
 */
package com.tordeza.timeschool.activity.iparty;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.click;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.awaitDialogText;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.boundRow;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.call;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.containsText;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.createRoom;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.fragment;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.nextStarted;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.userPage;
import static org.junit.Assert.assertEquals;

/**
 * The lists from a user's page (joined activities, wanted activities, play mates), each
 * opened the way the page opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserListsJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private User third;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The reset runs before the users are created, so each test sees only this setUp's users
        // and its own data.
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        third = backend.store().createUser("13800004444", "secret-3");
        third.name = "Lin Tao";
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** My page's joined count opens my joined activities (GET /activity/mine); a row opens the room. */
    @Test
    public void joinedActivitiesListFromMyPageOpensTheRoom() throws Exception {
        int room = createRoom(backend, third, "周末踢球", 1);
        // me joins third's room, so my own page shows one joined activity.
        call(backend, me, "POST", "/activity/member/add", "activityId", "" + room);
        UserActivityHomeActivity page = userPage(me.uid);
        View info = fragment(page, R.id.user_activity_home_activity_info_fragment).getView();
        TextView joined = info.findViewById(R.id.activity_count_textView);
        await(() -> joined.getText().toString().equals("参加过1个活动") ? Boolean.TRUE : null);
        // The tap goes to the count's container, not to its text.
        click(info.findViewById(R.id.activity_count_content));

        // Building the list from the started intent means it runs with exactly the extras the page
        // passed.
        UserActivityListActivity list = Robolectric.buildActivity(UserActivityListActivity.class, nextStarted(page, UserActivityListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.user_activity_list_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null);
        // positionOf scans the bound rows for the title, so the test does not rely on row order.
        View row = boundRow(rows, positionOf(rows, "周末踢球"));
        click(row);
        Intent opened = nextStarted(list, ActivityHomeInfoActivity.class);
        // The room id must reach the room page under its ACTIVITY_ID key.
        assertEquals(room, opened.getIntExtra(ActivityHomeInfoActivity.ACTIVITY_ID, 0));
    }

    /** My wanted activities: the favourite toggle takes the activity off my favourites (POST /activity/favorite/cancel) and back. */
    @Test
    public void wantedActivitiesToggleTheFavourite() throws Exception {
        int room = createRoom(backend, third, "夜跑", 5);
        // me favourites third's room, so my wanted list has exactly one row.
        call(backend, me, "POST", "/activity/favorite", "activityId", "" + room);
        UserWantActivityListActivity list = wantList(me.uid);
        assertEquals("我想去的活动", ((TextView) list.findViewById(R.id.head_title_text)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.want_activity_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);

        // The row is bound again on each read, since its views can change after the data does; the
        // first tap cancels the favourite, and the backend count is awaited at 0 before the shown
        // count.
        click(boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_content));
        await(() -> wanted(me) == 0 ? Boolean.TRUE : null);
        TextView count = boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_number_textView);
        await(() -> "0".equals(boundRow(rows, 0).<TextView>findViewById(R.id.activity_choice_favorites_number_textView).getText().toString()) ? Boolean.TRUE : null);

        // A second tap on the same row makes it a favourite again, and the backend count returns
        // to 1.
        click(boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_content));
        await(() -> wanted(me) == 1 ? Boolean.TRUE : null);
    }

    /** Another user's wanted activities: "invite" sends them the activity in a chat, and the screen confirms it. */
    @Test
    public void wantedActivitiesOfAnotherUserInvitesThem() throws Exception {
        // The friendship is set straight in the store, not through the app.
        backend.store().addFriends(me.uid, peer.uid);
        int room = createRoom(backend, third, "夜跑", 5);
        call(backend, peer, "POST", "/activity/favorite", "activityId", "" + room);
        UserWantActivityListActivity list = wantList(peer.uid);
        assertEquals("TA想去的活动", ((TextView) list.findViewById(R.id.head_title_text)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.want_activity_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);
        // On another user's wanted list the invite text shows, and after the tap the confirming
        // dialog is awaited.
        View invite = boundRow(rows, 0).findViewById(R.id.activity_invite_user_textView);
        assertEquals(View.VISIBLE, invite.getVisibility());

        click(invite);
        awaitDialogText("您已成功发出邀请");
    }

    /** My per-type panel's play mates open the play mate list (GET /activity/user/play, from page 0); a row opens that user's page. */
    @Test
    public void playMatesListFromTheTypePanelOpensAMatesPage() throws Exception {
        // Joining a type 1 room and choosing type 1 as an interest gives my panel one play mate,
        // the room's creator, which the test needs before the mates entry is enabled.
        int room = createRoom(backend, third, "周末踢球", 1);
        call(backend, me, "POST", "/activity/member/add", "activityId", "" + room);
        call(backend, me, "POST", "/activity/interest", "typeIds", "1");
        UserActivityHomeActivity page = userPage(me.uid);
        View panel = fragment(page, R.id.user_activity_info_fragment).getView();
        View mates = panel.findViewById(R.id.user_activity_friend_count_relativeLayout);
        await(() -> panel.getVisibility() == View.VISIBLE && mates.isEnabled() ? Boolean.TRUE : null);
        click(mates);

        // The intent must carry type 1 and my uid.
        Intent intent = nextStarted(page, UserActivityFriendListActivity.class);
        assertEquals(1, intent.getIntExtra(UserActivityFriendListActivity.TYPE_ID, 0));
        assertEquals(me.uid, intent.getIntExtra(UserActivityFriendListActivity.USER_ID, 0));
        UserActivityFriendListActivity list = Robolectric.buildActivity(UserActivityFriendListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_friend_recyclerView);
        // The cached first page comes before the server's (rows of both are appended).
        await(() -> rows.getAdapter().getItemCount() >= 1 ? Boolean.TRUE : null);
        // Cached and fresh rows are both appended, so the last row is the one from the server.
        View row = boundRow(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("Lin Tao", ((TextView) row.findViewById(R.id.name_textView)).getText().toString());
        click(row);
        // Tapping the mate must open their home page with their uid.
        Intent home = nextStarted(list, UserActivityHomeActivity.class);
        assertEquals(third.uid, home.getIntExtra(UserActivityHomeActivity.USER_ID, 0));
    }

    // ------------------------------------------------------------------ helpers

    /** My page's or a user's page's want count opens the wanted list with the page's user. */
    private UserWantActivityListActivity wantList(int uid) throws Exception {
        // The page for uid is opened and its want count tapped; the started intent must carry the
        // same uid before the list is built from it.
        UserActivityHomeActivity page = userPage(uid);
        click(fragment(page, R.id.user_activity_home_activity_info_fragment).getView().findViewById(R.id.want_count_content));
        Intent intent = nextStarted(page, UserWantActivityListActivity.class);
        assertEquals(uid, intent.getIntExtra(UserWantActivityListActivity.USER_ID, 0));
        return Robolectric.buildActivity(UserWantActivityListActivity.class, intent).setup().get();
    }

    /** How many activities the user has as favourites, as the backend holds them. */
    private int wanted(User user) throws Exception {
        // wantCount is read from the data object of the count response; a missing key or
        // non-object data throws and fails the test.
        String body = call(backend, user, "GET", "/activity/mine/count?uid=" + user.uid);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("wantCount").getAsInt();
    }

    /** The position of the list's row whose texts hold that text. */
    private static int positionOf(RecyclerView list, String text) {
        // Each row is bound before its texts are searched; the first match wins, and no match
        // fails with the text named.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (containsText(boundRow(list, i), text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
