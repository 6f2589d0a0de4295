/*
 * Drives the community tab of the main screen against the shared in-process backend, which is
 * reset before each test. Server state such as follows, friends and posts is seeded through
 * FeedPeer calls before restartLoggedIn. openCommunityTab builds the main screen and taps its
 * community menu. recommended() and mine() search the fragment's row list by row type and board
 * name. rowOf() scrolls the RecyclerView so the row's view exists. A board moving between the
 * recommended and "my boards" sections shows up as the row changing type: one finder starts
 * returning null and the other finds the row.
 */
package com.tordeza.timeschool.activity.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.community.adapter.CommunityMainRecyclerViewData;
import com.tordeza.timeschool.activity.feed.FeedContentActivity;
import com.tordeza.timeschool.activity.feed.FeedPeer;
import com.tordeza.timeschool.activity.feed.XiaoZhuFeedActivity;
import com.tordeza.timeschool.db.dao.impl.BoardListDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab (CommunityMainFragment in the main screen): the following row, my
 * boards, the recommended boards with join and long-press leave, and the boards' news counts
 * (GET /timeline/board/new), against the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommunityJobsTest {

    private BackendServer backend;
    private User me;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The server instance is shared, so reset() clears what earlier tests seeded before this
        // test's user is created.
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A recommended board (its head shown) and its join button: the server counts the user as a follower and the row moves to "my boards". */
    @Test
    public void joinARecommendedBoard() throws Exception {
        AppTestSupport.restartLoggedIn(backend, me);
        CommunityMainFragment tab = openCommunityTab();
        // await keeps polling while recommended() returns null, meaning until the tab has loaded
        // the recommended boards. The next line shows the board is not already among "my boards".
        CommunityMainRecyclerViewData.RecommendCommunity life = await(() -> recommended(tab, "校园生活"));
        assertNull(mine(tab, "校园生活"));
        ImageView head = rowOf(tab, life).findViewById(R.id.item_icon_imageView);
        // The head view is taken once and polled until its image has loaded, which is part of what
        // this test checks.
        await(() -> head.getDrawable() != null ? Boolean.TRUE : null);

        rowOf(tab, life).findViewById(R.id.item_join_btn).performClick();

        // The server's follower set for board 1 is checked first. Then the tab must show the board
        // as a MyCommunity row with its name and description.
        await(() -> FeedPeer.boardFollowers(backend, 1).contains(me.uid) ? Boolean.TRUE : null);
        CommunityMainRecyclerViewData.MyCommunity joined = await(() -> mine(tab, "校园生活"));
        assertNull(recommended(tab, "校园生活"));
        View row = rowOf(tab, joined);
        assertEquals("校园生活", ((TextView) row.findViewById(R.id.item_title_text)).getText().toString());
        assertEquals("校园里的新鲜事", ((TextView) row.findViewById(R.id.item_des_text)).getText().toString());
    }

    /** A long press on one of my boards asks first; on OK the server drops the follower and the board goes back to the recommended ones. */
    @Test
    public void leaveMyBoardByLongPress() throws Exception {
        // The follow is made by a direct server call before the app restarts, so board 2 is
        // already among "my boards" when the tab loads.
        new FeedPeer(backend, me).call("GET", "/timeline/board/follow/2");
        AppTestSupport.restartLoggedIn(backend, me);
        CommunityMainFragment tab = openCommunityTab();
        CommunityMainRecyclerViewData.MyCommunity study = await(() -> mine(tab, "学习交流"));

        rowOf(tab, study).performLongClick();
        idle();
        // The long press opens a confirmation dialog, and this button is the one that confirms
        // leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();

        // The condition is inverted: the wait ends once the user is no longer among board 2's
        // followers.
        await(() -> FeedPeer.boardFollowers(backend, 2).contains(me.uid) ? null : Boolean.TRUE);
        await(() -> recommended(tab, "学习交流"));
        assertNull(mine(tab, "学习交流"));
    }

    /**
     * The news counts: boards the user follows count the feeds others posted there above the
     * newest timeline feed; the row shows the count, and opening the board clears it. The
     * following row opens the timeline.
     */
    @Test
    public void boardNewsCountShowsAndClearsWhenTheBoardOpens() throws Exception {
        FeedPeer peer = new FeedPeer(backend, backend.store().createUser("13800003333", "secret-3"));
        backend.store().addFriends(me.uid, peer.user.uid);
        new FeedPeer(backend, me).call("GET", "/timeline/board/follow/1");
        // This post is made before the app starts. Its returned id is expected to become the
        // newest cached home feed, the mark that later posts are counted above.
        int homeFeed = peer.post(3, "早上好", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        // The timeline once, so that the newest cached feed is the news mark.
        FeedPeer.timelineScreen();
        // Opening the timeline fills the local feed cache. The wait lasts until a newest home feed
        // exists, and the next line checks it is the post above.
        await(() -> com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl.getInstance().findMyHomeEndFeedId());
        assertEquals(homeFeed, com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl.getInstance().findMyHomeEndFeedId().getFeedId());
        peer.post(1, "食堂新菜", 1);
        peer.post(1, "图书馆开放", 1);
        peer.post(1, "二手自行车", 3);

        CommunityMainFragment tab = openCommunityTab();
        // A MyCommunity row can exist before its board entity or count is filled, so the wait
        // requires the entity and a count of exactly 2.
        CommunityMainRecyclerViewData.MyCommunity life = await(() -> {
            CommunityMainRecyclerViewData.MyCommunity m = mine(tab, "校园生活");
            return m != null && m.getBoardListEntity() != null && m.getBoardListEntity().getNewsCount() == 2 ? m : null;
        });
        View row = rowOf(tab, life);
        TextView count = row.findViewById(R.id.item_news_num_text);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());

        row.performClick();
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(FeedContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((BoardEntity) opened.getSerializableExtra(FeedContentActivity.BOARD)).getBoardId());
        // The count view and the local board row are checked right after the click with no wait,
        // so opening the board must clear the count on the spot.
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, BoardListDaoImpl.getInstance().findByUidAndBoardId(me.uid, 1).getNewsCount());

        // The following row is reached through the data list's getMyFollowing() item. It opens the
        // same screen, flagged with TIMELINE instead of a board.
        View following = rowOf(tab, tab.communityMainRecyclerViewData.getMyFollowing());
        following.performClick();
        Intent opened2 = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(FeedContentActivity.class.getName(), opened2.getComponent().getClassName());
        assertTrue(opened2.getBooleanExtra(FeedContentActivity.TIMELINE, false));
    }

    /** A recommended row opens the board's screen; joining there moves the board to "my boards" on the tab behind it. */
    @Test
    public void joinFromTheBoardScreenOpenedByARecommendedRow() throws Exception {
        AppTestSupport.restartLoggedIn(backend, me);
        CommunityMainFragment tab = openCommunityTab();
        CommunityMainRecyclerViewData.RecommendCommunity market = await(() -> recommended(tab, "二手市场"));
        rowOf(tab, market).performClick();
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(XiaoZhuFeedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, ((BoardEntity) opened.getSerializableExtra(XiaoZhuFeedActivity.BOARD)).getBoardId());

        // The board screen is built from the Intent the tab started, so its join button acts on
        // board 3 while the tab stays alive behind it.
        XiaoZhuFeedActivity board = Robolectric.buildActivity(XiaoZhuFeedActivity.class, opened).setup().get();
        board.findViewById(R.id.head_join_btn).performClick();
        await(() -> FeedPeer.boardFollowers(backend, 3).contains(me.uid) ? Boolean.TRUE : null);
        // The tab behind is expected to update without being rebuilt: the same fragment instance
        // is polled until the board moves to "my boards".
        CommunityMainRecyclerViewData.MyCommunity joined = await(() -> mine(tab, "二手市场"));
        assertNull(recommended(tab, "二手市场"));
        assertEquals("二手市场", ((TextView) rowOf(tab, joined).findViewById(R.id.item_title_text)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen, then its community tab. */
    private CommunityMainFragment openCommunityTab() throws Exception {
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, new Intent()).setup().get();
        // The menu item takes its taps on its label.
        main.findViewById(R.id.app_content_menu_community).findViewById(R.id.content_app_text).performClick();
        idle();
        // The fragment is found by a tag equal to the menu enum's name. It must exist after the
        // tap and idle, or the test fails here.
        CommunityMainFragment tab = (CommunityMainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TordezaAppModels.communityMenu.name());
        assertNotNull(tab);
        return tab;
    }

    private static CommunityMainRecyclerViewData.RecommendCommunity recommended(CommunityMainFragment tab, String name) {
        // Each row is tested for both type and name. The cast to BoardEntity reads the name. A
        // null result tells await to keep polling.
        for (Object row : tab.communityMainRecyclerViewData) {
            if (row instanceof CommunityMainRecyclerViewData.RecommendCommunity
                    && name.equals(((BoardEntity) row).getName())) {
                return (CommunityMainRecyclerViewData.RecommendCommunity) row;
            }
        }
        return null;
    }

    private static CommunityMainRecyclerViewData.MyCommunity mine(CommunityMainFragment tab, String name) {
        // A null data list means the tab has not loaded yet, so null is returned and await keeps
        // polling.
        if (tab.communityMainRecyclerViewData == null) {
            return null;
        }
        for (Object row : tab.communityMainRecyclerViewData) {
            if (row instanceof CommunityMainRecyclerViewData.MyCommunity
                    && name.equals(((BoardEntity) row).getName())) {
                return (CommunityMainRecyclerViewData.MyCommunity) row;
            }
        }
        return null;
    }

    /** The list's row view for that item, scrolled into view. */
    private static View rowOf(CommunityMainFragment tab, Object item) {
        RecyclerView list = tab.communityMainRecyclerView;
        // indexOf finds the item in the current list, so a row that has moved to the other section
        // is found at its new position.
        int position = tab.communityMainRecyclerViewData.indexOf(item);
        assertTrue(position >= 0);
        list.scrollToPosition(position);
        idle();
        // findViewByPosition gives a view only for laid-out rows, which is why the list is
        // scrolled and the looper idled first.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }
}
