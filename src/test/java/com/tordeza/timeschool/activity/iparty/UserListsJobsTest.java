package com.tordeza.timeschool.activity.iparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.google.gson.JsonParser;
import com.liangfeizc.flowlayout.FlowLayout;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Signature;
import com.tordeza.backend.Store;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13's lists from a user's page (joined activities, wanted activities, play mates), each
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
        int room = createRoom(third, "周末踢球", 1);
        call(me, "POST", "/activity/member/add", "activityId", "" + room);
        UserActivityHomeActivity page = userPage(me.uid);
        View info = fragment(page, R.id.user_activity_home_activity_info_fragment).getView();
        TextView joined = info.findViewById(R.id.activity_count_textView);
        await(() -> joined.getText().toString().equals("参加过1个活动") ? Boolean.TRUE : null);
        click(info.findViewById(R.id.activity_count_content));

        UserActivityListActivity list = Robolectric.buildActivity(UserActivityListActivity.class, nextStarted(page, UserActivityListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.user_activity_list_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null);
        View row = boundRow(rows, positionOf(rows, "周末踢球"));
        click(row);
        Intent opened = nextStarted(list, ActivityHomeInfoActivity.class);
        assertEquals(room, opened.getIntExtra(ActivityHomeInfoActivity.ACTIVITY_ID, 0));
    }

    /** My wanted activities: the favourite toggle takes the activity off my favourites (POST /activity/favorite/cancel) and back. */
    @Test
    public void wantedActivitiesToggleTheFavourite() throws Exception {
        int room = createRoom(third, "夜跑", 5);
        call(me, "POST", "/activity/favorite", "activityId", "" + room);
        UserWantActivityListActivity list = wantList(me.uid);
        assertEquals("我想去的活动", ((TextView) list.findViewById(R.id.head_title_text)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.want_activity_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);

        click(boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_content));
        await(() -> wanted(me) == 0 ? Boolean.TRUE : null);
        TextView count = boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_number_textView);
        await(() -> "0".equals(boundRow(rows, 0).<TextView>findViewById(R.id.activity_choice_favorites_number_textView).getText().toString()) ? Boolean.TRUE : null);

        click(boundRow(rows, 0).findViewById(R.id.activity_choice_favorites_content));
        await(() -> wanted(me) == 1 ? Boolean.TRUE : null);
    }

    /** Another user's wanted activities: "invite" sends them the activity in a chat, and the screen confirms it. */
    @Test
    public void wantedActivitiesOfAnotherUserInvitesThem() throws Exception {
        backend.store().addFriends(me.uid, peer.uid);
        int room = createRoom(third, "夜跑", 5);
        call(peer, "POST", "/activity/favorite", "activityId", "" + room);
        UserWantActivityListActivity list = wantList(peer.uid);
        assertEquals("TA想去的活动", ((TextView) list.findViewById(R.id.head_title_text)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.want_activity_recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);
        View invite = boundRow(rows, 0).findViewById(R.id.activity_invite_user_textView);
        assertEquals(View.VISIBLE, invite.getVisibility());

        click(invite);
        awaitDialogText("您已成功发出邀请");
    }

    /** My per-type panel's play mates open the play mate list (GET /activity/user/play, from page 0); a row opens that user's page. */
    @Test
    public void playMatesListFromTheTypePanelOpensAMatesPage() throws Exception {
        int room = createRoom(third, "周末踢球", 1);
        call(me, "POST", "/activity/member/add", "activityId", "" + room);
        call(me, "POST", "/activity/interest", "typeIds", "1");
        UserActivityHomeActivity page = userPage(me.uid);
        View panel = fragment(page, R.id.user_activity_info_fragment).getView();
        View mates = panel.findViewById(R.id.user_activity_friend_count_relativeLayout);
        await(() -> panel.getVisibility() == View.VISIBLE && mates.isEnabled() ? Boolean.TRUE : null);
        click(mates);

        Intent intent = nextStarted(page, UserActivityFriendListActivity.class);
        assertEquals(1, intent.getIntExtra(UserActivityFriendListActivity.TYPE_ID, 0));
        assertEquals(me.uid, intent.getIntExtra(UserActivityFriendListActivity.USER_ID, 0));
        UserActivityFriendListActivity list = Robolectric.buildActivity(UserActivityFriendListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_friend_recyclerView);
        // The cached first page comes before the server's (rows of both are appended).
        await(() -> rows.getAdapter().getItemCount() >= 1 ? Boolean.TRUE : null);
        View row = boundRow(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("Lin Tao", ((TextView) row.findViewById(R.id.name_textView)).getText().toString());
        click(row);
        Intent home = nextStarted(list, UserActivityHomeActivity.class);
        assertEquals(third.uid, home.getIntExtra(UserActivityHomeActivity.USER_ID, 0));
    }

    // ------------------------------------------------------------------ helpers

    /** My page's or a user's page's want count opens the wanted list with the page's user. */
    private UserWantActivityListActivity wantList(int uid) throws Exception {
        UserActivityHomeActivity page = userPage(uid);
        click(fragment(page, R.id.user_activity_home_activity_info_fragment).getView().findViewById(R.id.want_count_content));
        Intent intent = nextStarted(page, UserWantActivityListActivity.class);
        assertEquals(uid, intent.getIntExtra(UserWantActivityListActivity.USER_ID, 0));
        return Robolectric.buildActivity(UserWantActivityListActivity.class, intent).setup().get();
    }

    /** How many activities the user has as favourites, as the backend holds them. */
    private int wanted(User user) throws Exception {
        String body = call(user, "GET", "/activity/mine/count?uid=" + user.uid);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("wantCount").getAsInt();
    }

    /** The next activity the screen started, which must be of that class. */
    private static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row the adapter makes and binds for that position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The position of the list's row whose texts hold that text. */
    private static int positionOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (containsText(boundRow(list, i), text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A tap: ButterKnife's click listeners ignore further clicks anywhere until the main looper
     * has run the re-enable they post, so the looper runs right after.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The message of the latest dialog once it shows that text. */
    private static String awaitDialogText(String wanted) throws Exception {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && containsText(dialog.getWindow().getDecorView(), wanted) ? wanted : null;
        });
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A room the user creates (POST /activity); answers its id. */
    private int createRoom(User user, String name, int typeId) throws Exception {
        String body = call(user, "POST", "/activity", "activityName", name, "categoryId", "" + typeId);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("activityId").getAsInt();
    }

    /** What TordezaIntent.startUserActivityHome starts. */
    private UserActivityHomeActivity userPage(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityHomeActivity.class);
        intent.putExtra(UserActivityHomeActivity.USER_ID, uid);
        UserActivityHomeActivity page = Robolectric.buildActivity(UserActivityHomeActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, int id) {
        return (T) activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** A signed call of another user (their own session), as their app makes it; answers the body. */
    private String call(User user, String method, String path, String... form) throws Exception {
        Store.Session session = backend.store().session(user.uid);
        if (session == null) {
            session = backend.store().newSession(user.uid, "device-" + user.uid);
        }
        long time = System.currentTimeMillis();
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Custom-Terminal", "android");
        http.setRequestProperty("Custom-Uid", "" + user.uid);
        http.setRequestProperty("Custom-Token", session.token());
        http.setRequestProperty("Custom-Time", "" + time);
        http.setRequestProperty("Custom-Signature", Signature.sign(method, path, time, session.token(), user.uid, session.secret()));
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = bytes.toString("UTF-8");
            assertTrue(text, text.contains("\"code\":200"));
            return text;
        }
    }
}
