/*
 * Runs the timeline jobs against the shared backend in a fixed pattern. Each test first seeds the
 * server through FeedPeer's signed calls, which add feeds, likes, comments or a block. Every test
 * then restarts the app logged in as Han Meimei and drives a screen built by Robolectric, awaiting
 * until the list adapter's rows match. Those rows mix FeedEntity, FeedPraiseBean and
 * FeedCommentEntity, and the helpers shownFeeds and praise pick rows out by type. Setup resets the
 * backend and registers the two users as friends, and teardown stops the app.
 */
package com.tordeza.timeschool.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedContentView;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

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

import java.util.ArrayList;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline jobs against the backend replacement: the main timeline (FeedContentActivity
 * with JiaoNiangFeedFragment; POST /timeline/home, cached pages), its pill (GET
 * /timeline/statUser), the random door (GET /user/anyone) and a user's home
 * (FeedUserHomeActivity; POST /timeline/user/{uid}).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedTimelineJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        peer = FeedPeer.createLiLei(backend);
        backend.store().addFriends(me.uid, peer.user.uid);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The timeline shows the newest 10 of a friend's feeds, the next page on load-more, and a new feed on pull-down refresh. */
    @Test
    public void timelineRefreshAndLoadMore() throws Exception {
        // Thirteen feeds, "状态 1" to "状态 13", so the first page of 10 runs from "状态 13" down to "状态
        // 4" (13 − 9), and one more page brings "状态 3" to "状态 1".
        for (int i = 1; i <= 13; i++) {
            peer.post(3, "状态 " + i, 0);
        }
        // The feeds are posted before the app restarts, so the first load already sees all of
        // them.
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        await(() -> shownFeeds(screen).size() == 10 ? Boolean.TRUE : null);
        assertEquals("状态 13", shownFeeds(screen).get(0).getContent());
        assertEquals("状态 4", shownFeeds(screen).get(9).getContent());
        assertEquals("Li Lei", shownFeeds(screen).get(0).getUserInfo().getName());

        FeedPeer.pullUpAtTheEnd(FeedPeer.timelineList(screen));
        // After the count reaches 13, background work and the main looper are drained so that a
        // second page request would already have landed before the exact count is asserted.
        await(() -> shownFeeds(screen).size() >= 13 ? Boolean.TRUE : null);
        AppTestSupport.awaitBackgroundIdle();
        idle();
        // One pull-up asks for one page: each of the server's 13 feeds shows once.
        assertEquals(13, shownFeeds(screen).size());
        assertEquals("状态 1", shownFeeds(screen).get(12).getContent());

        peer.post(3, "状态 14", 0);
        // Calling onRefresh directly stands for the pull-down; the new feed must then come first.
        contentView(screen).onRefresh();
        await(() -> "状态 14".equals(shownFeeds(screen).get(0).getContent()) ? Boolean.TRUE : null);
    }

    /** A second opening shows the cached first page even when the server then refuses the request (here: the session ended). */
    @Test
    public void cachedPageShowsWhenTheServerRefuses() throws Exception {
        int feedId = peer.post(3, "缓存里的状态", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity first = FeedPeer.timelineScreen();
        await(() -> shownFeeds(first).size() == 1 ? Boolean.TRUE : null);
        // The first screen is closed after its load so that the next opening starts anew from the
        // cache.
        first.finish();

        // Ending the session makes the server refuse the second load, so the one feed shown there
        // must come from the cached first page.
        backend.store().endSession(me.uid);
        FeedContentActivity again = FeedPeer.timelineScreen();
        FeedEntity cached = await(() -> shownFeeds(again).size() == 1 ? shownFeeds(again).get(0) : null);
        assertEquals(feedId, cached.getFeedId());
        assertEquals("缓存里的状态", cached.getContent());
    }

    /** The pill counts the user's feeds and the likes on them (GET /timeline/statUser/{uid}). */
    @Test
    public void pillShowsFeedsAndLikes() throws Exception {
        FeedPeer mine = new FeedPeer(backend, me);
        int first = mine.post(3, "第一条", 0);
        mine.post(3, "第二条", 0);
        peer.like(first);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        TextView pill = screen.findViewById(R.id.feed_head_pill_number_text);
        // Two feeds plus the one like on the first make 3.
        await(() -> "3".equals(pill.getText().toString()) ? Boolean.TRUE : null);
    }

    /** The random door asks the server for anyone and opens that user's home. */
    @Test
    public void randomDoorOpensSomeonesHome() throws Exception {
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        screen.findViewById(R.id.timeline_random_door_btn).performClick();
        Intent home = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(UserActivityHomeActivity.class.getName(), home.getComponent().getClassName());
        // With only two users and one of them the viewer, "anyone" can only be Li Lei.
        assertEquals(peer.user.uid, home.getIntExtra(UserActivityHomeActivity.USER_ID, 0));
    }

    /** Nobody else to pick: the server answers 457 and the screen says so, opening nothing. */
    @Test
    public void randomDoorWithNobodyLeftOpensNothing() throws Exception {
        // Blocking the only other user leaves nobody to pick, the case the server answers with
        // 457.
        backend.store().block(me.uid, peer.user.uid);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        // Clearing toasts first ensures that the awaited toast comes from the door click and not
        // from the screen's loading.
        ShadowToast.reset();
        screen.findViewById(R.id.timeline_random_door_btn).performClick();
        await(() -> ShadowToast.getLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** A user's home: that user's feeds five at a time, then the end; the pill counts their feeds. */
    @Test
    public void userHomeShowsTheirFeedsPagedAndTheirStats() throws Exception {
        // Seven of Li Lei's feeds and one of Han Meimei's: his home must show only his seven, five
        // on the first page and two on the next, and his pill reads "7".
        for (int i = 1; i <= 7; i++) {
            peer.post(3, "他的状态 " + i, 0);
        }
        new FeedPeer(backend, me).post(3, "我的状态", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedUserHomeActivity.class)
                .putExtra(FeedUserHomeActivity.USER_ID, peer.user.uid);
        FeedUserHomeActivity home = Robolectric.buildActivity(FeedUserHomeActivity.class, intent).setup().get();

        await(() -> shownFeeds(home).size() == 5 ? Boolean.TRUE : null);
        assertEquals("他的状态 7", shownFeeds(home).get(0).getContent());
        TextView title = home.findViewById(R.id.timeline_main_personal_head_title);
        await(() -> "Li Lei".equals(title.getText().toString()) ? Boolean.TRUE : null);
        TextView pill = home.findViewById(R.id.feed_head_pill_number_text);
        await(() -> "7".equals(pill.getText().toString()) ? Boolean.TRUE : null);

        contentView(home).onLoad();
        await(() -> shownFeeds(home).size() == 7 ? Boolean.TRUE : null);
        for (FeedEntity feed : shownFeeds(home)) {
            assertEquals(peer.user.uid, feed.getUid());
            assertEquals("Li Lei", feed.getUserInfo().getName());
        }
        ShadowToast.reset();
        // A third load past the last page gives the end toast, sets noLoading and adds no rows.
        contentView(home).onLoad();
        await(() -> home.getString(R.string.timeline_end).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(contentView(home).noLoading);
        assertEquals(7, shownFeeds(home).size());
    }

    /** Taking back one's like, the only one, from the timeline row's dialog: no praise row is left; a comment row's tap offers "回复". */
    @Test
    public void unlikeTheOnlyLikeFromTheTimelineLeavesNoPraiseRow() throws Exception {
        int feedId = peer.post(1, "期末加油", 0);
        new FeedPeer(backend, me).like(feedId);
        peer.comment(feedId, "一起加油");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        FeedEntity feed = await(() -> shownFeeds(screen).size() == 1 ? shownFeeds(screen).get(0) : null);
        FeedPraiseBean likes = await(() -> praise(screen));
        assertEquals(me.uid, likes.get(0).getUid());

        ListView list = FeedPeer.timelineList(screen);
        // The data index is shifted by the list's header views, because tapRow works in list
        // positions.
        int position = FeedPeer.timelineAdapter(screen).getListData().indexOf(feed) + list.getHeaderViewsCount();
        FeedPeer.tapRow(list, position);
        TextView unlike = ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one);
        // Because the viewer already likes the feed, the dialog's first option offers to take the
        // like back.
        assertEquals("取消给Ta吃药", unlike.getText().toString());
        unlike.performClick();

        // Removing the only like removes the whole praise row, so the row after the feed becomes
        // the comment row, whose dialog offers "回复".
        await(() -> praise(screen) == null ? Boolean.TRUE : null);
        FeedPeer.tapRow(list, position + 1);
        assertEquals("回复", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one)).getText().toString());
    }

    /** A comment on a liked feed without comments, from its row's dialog, shows under that feed's praise row. */
    @Test
    public void commentOnALikedFeedShowsUnderIt() throws Exception {
        peer.post(3, "早上好", 0);
        int liked = peer.post(3, "中午好", 0);
        new FeedPeer(backend, me).like(liked);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        // "中午好" is newer and comes first; the wait also covers the praise row, which is loaded
        // with the feed.
        FeedEntity feed = await(() -> shownFeeds(screen).size() == 2 && praise(screen) != null ? shownFeeds(screen).get(0) : null);
        assertEquals(liked, feed.getFeedId());

        ListView list = FeedPeer.timelineList(screen);
        FeedPeer.commentFromRow(screen, list, FeedPeer.timelineAdapter(screen).getListData().indexOf(feed) + list.getHeaderViewsCount(), "午饭吃了吗");

        // The rows should then be "中午好", its praise row, the new comment and "早上好", four in all,
        // which puts the comment at index 2.
        Object comment = await(() -> {
            List<?> rows = FeedPeer.timelineAdapter(screen).getListData();
            return rows.size() == 4 ? rows.get(2) : null;
        });
        assertEquals("午饭吃了吗", ((FeedCommentEntity) comment).getContent());
    }

    // ------------------------------------------------------------------ helpers

    /** The praise row the list shows, or null. */
    private static FeedPraiseBean praise(Activity screen) {
        // The first praise row in the list; in these tests at most one feed is liked.
        for (Object row : FeedPeer.timelineAdapter(screen).getListData()) {
            if (row instanceof FeedPraiseBean) {
                return (FeedPraiseBean) row;
            }
        }
        return null;
    }

    private static FeedContentView contentView(Activity screen) {
        // The content view holding the list gives the tests onRefresh, onLoad and the noLoading
        // flag.
        return screen.findViewById(R.id.feed_timeline_content);
    }

    /** The feeds the screen's list shows, in order. */
    private static List<FeedEntity> shownFeeds(Activity screen) {
        List<FeedEntity> feeds = new ArrayList<FeedEntity>();
        List<?> rows = FeedPeer.timelineAdapter(screen).getListData();
        // Null rows give an empty list, so the awaits keep polling instead of failing.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i) instanceof FeedEntity) {
                feeds.add((FeedEntity) rows.get(i));
            }
        }
        return feeds;
    }
}
