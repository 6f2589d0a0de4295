/*
 * Robolectric tests of the board feed screen against the shared in-process backend. setUp resets
 * the backend and creates the viewing user and a peer who posts; each test has the peer post (and
 * sometimes the user like), restarts the app logged in as the user, then opens the screen through
 * boardScreen. They poll with await because server replies arrive on background work and reach the
 * list later. shownFeeds reduces the adapter's mixed rows to feeds so counts ignore praise and
 * comment rows; tearDown stops the app so the next test starts fresh.
 */
package com.tordeza.timeschool.activity.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.XiaoZhuFeedContentView;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.feed.event.RequestHttpFeedBoardNewsEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The board job (XiaoZhuFeedActivity with XiaoZhuFeedFragment, opened with the BOARD extra
 * as the community tab's recommended rows put it): the board's feeds with paging (POST
 * /timeline/board), join and leave (GET /timeline/board/follow|cancel/{id}).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedBoardJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The backend is shared across tests, so reset clears the previous test's users, feeds and
        // follows.
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        peer = FeedPeer.createLiLei(backend);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A board shows its newest 10 feeds, the rest on load-more; join and leave switch the buttons and the server's followers. */
    @Test
    public void boardFeedsPageAndJoinLeave() throws Exception {
        // Twelve feeds for board 2 make one full page of 10 plus 2 for load-more.
        for (int i = 1; i <= 12; i++) {
            peer.post(1, "学习帖 " + i, 2);
        }
        // The feed posted with 3 instead of 2 must not reach board 2's list, as the count of 12
        // and the prefix check below confirm.
        peer.post(1, "别的版块", 3);
        AppTestSupport.restartLoggedIn(backend, me);
        XiaoZhuFeedActivity board = boardScreen(2);
        assertEquals("学习交流", ((TextView) board.findViewById(R.id.head_title)).getText().toString());
        View join = board.findViewById(R.id.head_join_btn);
        View exit = board.findViewById(R.id.head_exit_btn);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals(View.GONE, exit.getVisibility());

        await(() -> shownFeeds(board).size() == 10 ? Boolean.TRUE : null);
        // Index 0 is the newest feed, so the page arrives newest first: post 12, then 11 down to
        // 3.
        assertEquals("学习帖 12", shownFeeds(board).get(0).getContent());
        FeedPeer.pullUpAtTheEnd(content(board).getContentListView());
        await(() -> shownFeeds(board).size() >= 12 ? Boolean.TRUE : null);
        // Background work and the main looper are drained before the exact count, so a second page
        // arriving late would push the count past 12 and fail.
        AppTestSupport.awaitBackgroundIdle();
        idle();
        // One pull-up asks for one page: each of the board's 12 feeds shows once.
        assertEquals(12, shownFeeds(board).size());
        for (FeedEntity feed : shownFeeds(board)) {
            assertTrue(feed.getContent().startsWith("学习帖 "));
        }

        join.performClick();
        // Joining is confirmed three ways: the buttons swap, the server's follower list has the
        // user, and the local board row is marked as followed.
        await(() -> exit.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(View.GONE, join.getVisibility());
        assertTrue(FeedPeer.boardFollowers(backend, 2).contains(me.uid));
        assertTrue(BoardDaoImpl.getInstance().findById(2).getIsFollower());

        // Draining the looper first lets the join's remaining work finish so it cannot undo the
        // leave.
        idle();
        exit.performClick();
        await(() -> join.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(View.GONE, exit.getVisibility());
        assertTrue(!FeedPeer.boardFollowers(backend, 2).contains(me.uid));
    }

    /** Pull-down refresh with nothing new keeps load-more working (the next page still comes). */
    @Test
    public void emptyRefreshKeepsLoadMore() throws Exception {
        for (int i = 1; i <= 12; i++) {
            peer.post(1, "学习帖 " + i, 2);
        }
        AppTestSupport.restartLoggedIn(backend, me);
        XiaoZhuFeedActivity board = boardScreen(2);
        await(() -> shownFeeds(board).size() == 10 ? Boolean.TRUE : null);

        // The refresh finds nothing newer than the 10 shown; the sleep and idle let its reply land
        // before load-more is asked.
        content(board).onRefresh();
        Thread.sleep(300);
        idle();
        content(board).onLoad();
        // 10 shown plus the 2 older feeds gives 12 only if the empty refresh left paging intact.
        await(() -> shownFeeds(board).size() == 12 ? Boolean.TRUE : null);
    }

    /** A comment on a liked board feed without comments, from its row's dialog, shows under that feed's praise row. */
    @Test
    public void commentOnALikedFeedShowsUnderIt() throws Exception {
        peer.post(1, "学习帖 早", 2);
        int liked = peer.post(1, "学习帖 午", 2);
        new FeedPeer(backend, me).like(liked);
        AppTestSupport.restartLoggedIn(backend, me);
        XiaoZhuFeedActivity board = boardScreen(2);
        // Three rows are the liked feed, its praise row and the older feed; index 0 among feeds is
        // the liked newer one.
        FeedEntity feed = await(() -> content(board).getListViewAdapter().getListData().size() == 3 ? shownFeeds(board).get(0) : null);
        assertEquals(liked, feed.getFeedId());

        ListView list = content(board).getContentListView();
        // List positions count header views, so the adapter index is shifted by them to hit the
        // feed's row.
        FeedPeer.commentFromRow(board, list, content(board).getListViewAdapter().getListData().indexOf(feed) + list.getHeaderViewsCount(), "一起复习");

        Object comment = await(() -> {
            List<?> rows = content(board).getListViewAdapter().getListData();
            // After the comment there are four rows, and index 2 sits right after the feed and its
            // praise row.
            return rows.size() == 4 ? rows.get(2) : null;
        });
        assertEquals("一起复习", ((FeedCommentEntity) comment).getContent());
    }

    // ------------------------------------------------------------------ helpers

    /** The board screen as a recommended row opens it: the boards the community tab stored (GET /timeline/board/new), then the Intent with that board. */
    private XiaoZhuFeedActivity boardScreen(int boardId) throws Exception {
        // Posting the event makes the app fetch and store boards, and the await returns once board
        // boardId is found locally, because the Intent carries that stored entity.
        EventBus.getDefault().post(new RequestHttpFeedBoardNewsEvent(0));
        BoardEntity entity = await(() -> BoardDaoImpl.getInstance().findById(boardId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoZhuFeedActivity.class)
                .putExtra(XiaoZhuFeedActivity.BOARD, entity);
        XiaoZhuFeedActivity board = Robolectric.buildActivity(XiaoZhuFeedActivity.class, intent).setup().get();
        idle();
        return board;
    }

    private static XiaoZhuFeedContentView content(XiaoZhuFeedActivity board) {
        return board.findViewById(R.id.feed_broad_content);
    }

    private static List<FeedEntity> shownFeeds(XiaoZhuFeedActivity board) {
        List<FeedEntity> feeds = new ArrayList<FeedEntity>();
        List<?> rows = content(board).getListViewAdapter().getListData();
        // The null check lets this return an empty list while the adapter has no data yet, so
        // await keeps polling.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i) instanceof FeedEntity) {
                feeds.add((FeedEntity) rows.get(i));
            }
        }
        return feeds;
    }
}
