package com.tordeza.timeschool.activity.iparty;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;
import com.tordeza.timeschool.activity.iparty.fragment.UserActivityHomeFragment;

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
import java.lang.reflect.Field;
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
 * Issue 13's user page jobs: UserActivityHomeActivity as TordezaIntent.startUserActivityHome opens
 * it (the "userId" extra), with the fragments its layouts hold, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserHomeJobsTest {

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
        me.gender = 1;
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        peer.gender = 2;
        third = backend.store().createUser("13800004444", "secret-3");
        third.name = "Lin Tao";
        third.gender = 1;
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** Another user's page: the title is their name, the comments on them are listed with their writers. */
    @Test
    public void userPageShowsNameAndComments() throws Exception {
        call(third, "POST", "/user/comment", "toUid", "" + peer.uid, "content", "打球很猛");
        UserActivityHomeActivity page = userPage(peer.uid);
        TextView title = page.findViewById(R.id.head_title_text);
        await(() -> "Han Meimei".equals(title.getText().toString()) ? Boolean.TRUE : null);
        await(() -> comments(page).getCount() == 1 ? Boolean.TRUE : null);
        ListView list = ((PullToZoomListViewEx) page.findViewById(R.id.user_activity_home_listView)).getPullRootView();
        View row = comments(page).getView(0, null, list);
        assertEquals("打球很猛", ((TextView) row.findViewById(R.id.comment_content_textView)).getText().toString());
        assertEquals("Lin Tao", ((TextView) row.findViewById(R.id.name_textView)).getText().toString());
    }

    /**
     * The activity info: joined and wanted counts, the interests, and for the chosen interest the
     * per-type panel (likes, labels, play mates); the zan posts a like for that type.
     */
    @Test
    public void activityInfoShowsCountsInterestsAndTypePanelAndLikes() throws Exception {
        int room = createRoom(third, "周末踢球", 1);
        call(peer, "POST", "/activity/member/add", "activityId", "" + room);
        call(peer, "POST", "/activity/favorite", "activityId", "" + createRoom(third, "夜跑", 5));
        call(peer, "POST", "/activity/interest", "typeIds", "1");
        call(peer, "POST", "/activity/user/impression/add", "typeId", "1", "impression", "前锋");

        UserActivityHomeActivity page = userPage(peer.uid);
        View info = fragment(page, R.id.user_activity_home_activity_info_fragment).getView();
        TextView joined = info.findViewById(R.id.activity_count_textView);
        TextView wanted = info.findViewById(R.id.activity_want_textView);
        await(() -> joined.getText().toString().equals("参加过1个活动") && wanted.getText().toString().equals("想去1个活动") ? Boolean.TRUE : null);
        assertEquals("TA的活动", ((TextView) info.findViewById(R.id.activity_number_text)).getText().toString());
        RecyclerView interests = info.findViewById(R.id.activity_user_like_activity_type_recyclerView);
        await(() -> interests.getAdapter() != null && interests.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);

        View panel = fragment(page, R.id.user_activity_info_fragment).getView();
        FlowLayout labels = panel.findViewById(R.id.user_label_flowLayout);
        await(() -> panel.getVisibility() == View.VISIBLE && labels.getChildCount() == 1 ? Boolean.TRUE : null);
        assertEquals("前锋", labelText(labels.getChildAt(0)));
        assertEquals("0个赞", ((TextView) panel.findViewById(R.id.add_zan_textView)).getText().toString());
        assertEquals("1", ((TextView) panel.findViewById(R.id.user_activity_join_count_textView)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.user_activity_friend_one_imageView).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.user_activity_friend_none_textView).getVisibility());

        click(panel.findViewById(R.id.add_zan_content));
        TextView zan = panel.findViewById(R.id.add_zan_textView);
        await(() -> "1个赞".equals(zan.getText().toString()) ? Boolean.TRUE : null);
        assertTrue(call(me, "GET", "/activity/user/type/info?typeId=1&uid=" + peer.uid).contains("\"likeCount\":1"));
    }

    /** The info wall of another user: follow (GET /user/follow/{uid}), then unfollow, each confirmed by a dialog. */
    @Test
    public void wallFollowsAndUnfollows() throws Exception {
        UserActivityHomeActivity page = userPage(peer.uid);
        View wall = fragment(page, R.id.user_activity_wall_bar_fragment).getView();
        // The layout shows both the door and the follow button until the page's user arrives.
        await(() -> wall.findViewById(R.id.timeline_random_door).getVisibility() == View.GONE ? Boolean.TRUE : null);
        assertEquals(View.VISIBLE, wall.findViewById(R.id.timeline_add_following).getVisibility());

        click(wall.findViewById(R.id.timeline_following_img));
        await(() -> backend.store().isFollowing(me.uid, peer.uid) ? Boolean.TRUE : null);
        assertEquals(page.getString(R.string.dialog_init_add_follow_content), awaitDialogText(R.string.dialog_init_add_follow_content));

        click(wall.findViewById(R.id.timeline_following_img));
        await(() -> backend.store().isFollowing(me.uid, peer.uid) ? null : Boolean.TRUE);
        assertEquals(page.getString(R.string.dialog_init_cancel_follow_content), awaitDialogText(R.string.dialog_init_cancel_follow_content));
    }

    /** My tab shows my own page: the random door (GET /user/anyone) opens another user's page. */
    @Test
    public void myTabRandomDoorOpensAnotherUsersPage() throws Exception {
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, new Intent()).setup().get();
        click(main.findViewById(R.id.app_content_menu_my).findViewById(R.id.content_app_text));
        idle();
        TextView title = main.findViewById(R.id.head_title_text);
        await(() -> "我".equals(title.getText().toString()) ? Boolean.TRUE : null);
        View wall = fragment(main, R.id.user_activity_wall_bar_fragment).getView();
        await(() -> wall.findViewById(R.id.timeline_random_door).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        click(wall.findViewById(R.id.timeline_random_door_btn));
        Intent opened = await(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            return i != null && UserActivityHomeActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        int other = opened.getIntExtra(UserActivityHomeActivity.USER_ID, 0);
        assertTrue(other == peer.uid || other == third.uid);

        // My fans open from my own wall.
        click(wall.findViewById(R.id.timeline_funs_btn));
        assertEquals(FansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The photo album shows the user's latest feed pictures; a tap opens that user's feed page. */
    @Test
    public void photoAlbumShowsFeedPicturesAndOpensFeedHome() throws Exception {
        call(peer, "POST", "/timeline/feed", "type", "1", "content", "晚霞", "image", "64*48");
        call(peer, "POST", "/timeline/feed", "type", "1", "content", "操场", "image", "64*48");
        UserActivityHomeActivity page = userPage(peer.uid);
        View album = fragment(page, R.id.user_activity_photo_album_fragment).getView();
        await(() -> album.findViewById(R.id.photo_two_imageView).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        // The album row is the fragment's root (the layout's <fragment> gives it the fragment's id).
        assertEquals(View.VISIBLE, album.getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.photo_one_imageView).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.photo_three_imageView).getVisibility());

        click(album);
        Intent feedHome = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedUserHomeActivity.class.getName(), feedHome.getComponent().getClassName());
        assertEquals(peer.uid, feedHome.getIntExtra(FeedUserHomeActivity.USER_ID, 0));
    }

    /** Comments come 20 a page: the first page shows, the list's end brings the next page under it. */
    @Test
    public void commentsArePagedAtTheListsEnd() throws Exception {
        for (int i = 1; i <= 21; i++) {
            call(third, "POST", "/user/comment", "toUid", "" + peer.uid, "content", "评论" + i);
        }
        UserActivityHomeActivity page = userPage(peer.uid);
        await(() -> comments(page).getCount() == 20 ? Boolean.TRUE : null);
        assertEquals("评论21", comments(page).getList().get(0).getContent());

        ListView list = ((PullToZoomListViewEx) page.findViewById(R.id.user_activity_home_listView)).getPullRootView();
        list.setSelection(list.getCount() - 1);
        idle();
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> comments(page).getCount() == 21 ? Boolean.TRUE : null);
        assertEquals("评论1", comments(page).getList().get(20).getContent());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A tap: ButterKnife's click listeners ignore further clicks anywhere until the main looper
     * has run the re-enable they post, so the looper runs right after.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The message of the latest dialog once it shows that text. */
    private static String awaitDialogText(int text) throws Exception {
        String wanted = RuntimeEnvironment.getApplication().getString(text);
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

    /** The text an ActivityTypeUserLabelView shows. */
    private static String labelText(View label) {
        if (label instanceof TextView) {
            return ((TextView) label).getText().toString();
        }
        ViewGroup group = (ViewGroup) label;
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = labelText(group.getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** What TordezaIntent.startUserActivityHome starts. */
    private UserActivityHomeActivity userPage(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityHomeActivity.class);
        intent.putExtra(UserActivityHomeActivity.USER_ID, uid);
        UserActivityHomeActivity page = Robolectric.buildActivity(UserActivityHomeActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /** The comment list of the user page. */
    private static UserActivityHomeFragment.MyAdapter comments(FragmentActivity page) {
        ListView list = ((PullToZoomListViewEx) page.findViewById(R.id.user_activity_home_listView)).getPullRootView();
        return (UserActivityHomeFragment.MyAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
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
