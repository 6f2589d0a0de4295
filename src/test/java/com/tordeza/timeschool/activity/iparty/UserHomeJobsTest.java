/*
 * Robolectric tests that drive the user home page, opened for a given user id, and check what its
 * fragments show and send, against an in-process backend reset in setUp. Each test seeds data by
 * calling the backend as one of three fixture users, opens the page through UserPageJobs.userPage,
 * then waits with await until the page's asynchronous loads settle. Each await gets a lambda that
 * returns null until its condition holds. Checks then read both the views and the backend store,
 * so one UI action is verified at both ends. setUp logs the app in as me, and tearDown stops the
 * app after every test.
 */
package com.tordeza.timeschool.activity.iparty;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.liangfeizc.flowlayout.FlowLayout;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.click;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.call;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.comments;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.createRoom;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.fragment;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.userPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user page jobs: UserActivityHomeActivity as TordezaIntent.startUserActivityHome opens
 * it (the "userId" extra), with the fragments its layouts hold, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserHomeJobsTest {

    private BackendServer backend;
    /**
     * me is the logged-in viewer, peer owns the page most tests open, and third writes comments
     * and creates rooms, so writers and creators differ from both the viewer and the page's user.
     */
    private User me;
    private User peer;
    private User third;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The reset runs before any user is created, so every user, comment and room a test sees
        // comes from this setUp or the test itself.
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
        // Login comes only after all three users exist, so the app starts as me with the others
        // already in the store.
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the app after each test keeps one test's activities from running into the next.
        AppTestSupport.stopApp();
    }

    /** Another user's page: the title is their name, the comments on them are listed with their writers. */
    @Test
    public void userPageShowsNameAndComments() throws Exception {
        // third writes the comment about peer, so the row's writer name must come from third, not
        // from the page's user.
        call(backend, third, "POST", "/user/comment", "toUid", "" + peer.uid, "content", "打球很猛");
        UserActivityHomeActivity page = userPage(peer.uid);
        TextView title = page.findViewById(R.id.head_title_text);
        // The title and the comment list fill in asynchronously, so each is awaited before it is
        // read.
        await(() -> "Han Meimei".equals(title.getText().toString()) ? Boolean.TRUE : null);
        await(() -> comments(page).getCount() == 1 ? Boolean.TRUE : null);
        // Row 0 is bound through the adapter against the pull-to-zoom container's inner ListView,
        // so no scrolling is needed to read it.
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
        // peer joins a type 1 room and only favourites a type 5 room, so the joined and wanted
        // counts are each 1 and come from different calls.
        int room = createRoom(backend, third, "周末踢球", 1);
        call(backend, peer, "POST", "/activity/member/add", "activityId", "" + room);
        call(backend, peer, "POST", "/activity/favorite", "activityId", "" + createRoom(backend, third, "夜跑", 5));
        // The interest and the impression are both on type 1, the type of the joined room, so the
        // panel for the chosen interest shows one label and one join.
        call(backend, peer, "POST", "/activity/interest", "typeIds", "1");
        call(backend, peer, "POST", "/activity/user/impression/add", "typeId", "1", "impression", "前锋");

        UserActivityHomeActivity page = userPage(peer.uid);
        View info = fragment(page, R.id.user_activity_home_activity_info_fragment).getView();
        TextView joined = info.findViewById(R.id.activity_count_textView);
        TextView wanted = info.findViewById(R.id.activity_want_textView);
        // Both count texts must have arrived before anything else on the info fragment is read.
        await(() -> joined.getText().toString().equals("参加过1个活动") && wanted.getText().toString().equals("想去1个活动") ? Boolean.TRUE : null);
        assertEquals("TA的活动", ((TextView) info.findViewById(R.id.activity_number_text)).getText().toString());
        RecyclerView interests = info.findViewById(R.id.activity_user_like_activity_type_recyclerView);
        await(() -> interests.getAdapter() != null && interests.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);

        View panel = fragment(page, R.id.user_activity_info_fragment).getView();
        FlowLayout labels = panel.findViewById(R.id.user_label_flowLayout);
        // Waiting for a visible panel with exactly one label ensures the type 1 info has been
        // bound.
        await(() -> panel.getVisibility() == View.VISIBLE && labels.getChildCount() == 1 ? Boolean.TRUE : null);
        assertEquals("前锋", labelText(labels.getChildAt(0)));
        assertEquals("0个赞", ((TextView) panel.findViewById(R.id.add_zan_textView)).getText().toString());
        assertEquals("1", ((TextView) panel.findViewById(R.id.user_activity_join_count_textView)).getText().toString());
        // The room shared with third gives one play mate, so the first mate image shows and the
        // no-mates text is gone.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.user_activity_friend_one_imageView).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.user_activity_friend_none_textView).getVisibility());

        // me likes peer's type 1; the text must go from 0 to 1 likes, and the backend's type info
        // must agree, checked as a raw substring of its JSON body.
        click(panel.findViewById(R.id.add_zan_content));
        TextView zan = panel.findViewById(R.id.add_zan_textView);
        await(() -> "1个赞".equals(zan.getText().toString()) ? Boolean.TRUE : null);
        assertTrue(call(backend, me, "GET", "/activity/user/type/info?typeId=1&uid=" + peer.uid).contains("\"likeCount\":1"));
    }

    /** The info wall of another user: follow (GET /user/follow/{uid}), then unfollow, each confirmed by a dialog. */
    @Test
    public void wallFollowsAndUnfollows() throws Exception {
        UserActivityHomeActivity page = userPage(peer.uid);
        View wall = fragment(page, R.id.user_activity_wall_bar_fragment).getView();
        // The layout shows both the door and the follow button until the page's user arrives.
        await(() -> wall.findViewById(R.id.timeline_random_door).getVisibility() == View.GONE ? Boolean.TRUE : null);
        // On another user's page the follow button stays visible while the door goes.
        assertEquals(View.VISIBLE, wall.findViewById(R.id.timeline_add_following).getVisibility());

        // The same image toggles: the first tap follows and the second unfollows, and each time
        // the backend state is awaited before the dialog text is checked.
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
        // The main screen is started with an empty intent; the my tab is chosen by clicking its
        // text, and the looper is idled so the switch runs.
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, new Intent()).setup().get();
        click(main.findViewById(R.id.app_content_menu_my).findViewById(R.id.content_app_text));
        idle();
        TextView title = main.findViewById(R.id.head_title_text);
        // My own page shows a fixed title instead of a name, and only then is the random door
        // awaited as visible.
        await(() -> "我".equals(title.getText().toString()) ? Boolean.TRUE : null);
        View wall = fragment(main, R.id.user_activity_wall_bar_fragment).getView();
        await(() -> wall.findViewById(R.id.timeline_random_door).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        click(wall.findViewById(R.id.timeline_random_door_btn));
        // getNextStartedActivity removes each intent it returns, so the loop drains started
        // intents until one for the user page appears.
        Intent opened = await(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            return i != null && UserActivityHomeActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        int other = opened.getIntExtra(UserActivityHomeActivity.USER_ID, 0);
        // The door picks a random user, so either other user passes; the viewer's own uid must not
        // come back.
        assertTrue(other == peer.uid || other == third.uid);

        // My fans open from my own wall.
        click(wall.findViewById(R.id.timeline_funs_btn));
        // The fans button starts its screen at once, so the next started intent is read without
        // polling.
        assertEquals(FansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The photo album shows the user's latest feed pictures; a tap opens that user's feed page. */
    @Test
    public void photoAlbumShowsFeedPicturesAndOpensFeedHome() throws Exception {
        // Two image feeds fill the first two album slots and leave the third slot empty.
        call(backend, peer, "POST", "/timeline/feed", "type", "1", "content", "晚霞", "image", "64*48");
        call(backend, peer, "POST", "/timeline/feed", "type", "1", "content", "操场", "image", "64*48");
        UserActivityHomeActivity page = userPage(peer.uid);
        View album = fragment(page, R.id.user_activity_photo_album_fragment).getView();
        // Waiting on the second slot ensures both feeds have been bound.
        await(() -> album.findViewById(R.id.photo_two_imageView).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        // The album row is the fragment's root (the layout's <fragment> gives it the fragment's id).
        assertEquals(View.VISIBLE, album.getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.photo_one_imageView).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.photo_three_imageView).getVisibility());

        // The tap goes to the album's root, and the feed page must get peer's uid under its own
        // USER_ID key.
        click(album);
        Intent feedHome = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedUserHomeActivity.class.getName(), feedHome.getComponent().getClassName());
        assertEquals(peer.uid, feedHome.getIntExtra(FeedUserHomeActivity.USER_ID, 0));
    }

    /** Comments come 20 a page: the first page shows, the list's end brings the next page under it. */
    @Test
    public void commentsArePagedAtTheListsEnd() throws Exception {
        // 21 comments is one more than a page of 20, so exactly one comment lands on the second
        // page.
        for (int i = 1; i <= 21; i++) {
            call(backend, third, "POST", "/user/comment", "toUid", "" + peer.uid, "content", "评论" + i);
        }
        UserActivityHomeActivity page = userPage(peer.uid);
        await(() -> comments(page).getCount() == 20 ? Boolean.TRUE : null);
        // Newest first: the last written comment heads the first page, and the first written one
        // ends up at index 20.
        assertEquals("评论21", comments(page).getList().get(0).getContent());

        ListView list = ((PullToZoomListViewEx) page.findViewById(R.id.user_activity_home_listView)).getPullRootView();
        // Selecting the last row and idling brings the list to its end; the scroll listener is
        // then called by hand with the idle state.
        list.setSelection(list.getCount() - 1);
        idle();
        // AbsListView has no getter for its scroll listener, so the one the page installed is read
        // from the private field by reflection.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(list);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Coming to rest at the end again before the page arrives asks for it only once.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> comments(page).getCount() == 21 ? Boolean.TRUE : null);
        // Background work and the looper are drained after the 21st row appears, so a duplicate
        // request from the second idle call would show as more than 21 rows.
        AppTestSupport.awaitBackgroundIdle();
        idle();
        assertEquals(21, comments(page).getCount());
        assertEquals("评论1", comments(page).getList().get(20).getContent());
    }

    // ------------------------------------------------------------------ helpers

    /** The message of the latest dialog once it shows that text. */
    private static String awaitDialogText(int text) throws Exception {
        // The string resource is resolved to text before it is passed to the shared dialog
        // matcher.
        return UserPageJobs.awaitDialogText(RuntimeEnvironment.getApplication().getString(text));
    }

    /** The text an ActivityTypeUserLabelView shows. */
    private static String labelText(View label) {
        // A label is either a TextView or a group holding one; the search is depth-first and
        // returns the first text found, or null if none, and any other view must be a ViewGroup
        // for the cast below.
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
}
